/*
 * Runnable that asks the input method manager to show the soft keyboard for the field's EditText,
 * then marks the field as shown.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class UITextFieldShowKeyboardTask implements Runnable {
    final UITextField textField;

    UITextFieldShowKeyboardTask(UITextField textField2) {
        this.textField = textField2;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.textField.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.textField.editText, 0);
        // Set regardless of the result, because the boolean that showSoftInput returns is not
        // checked.
        this.textField.shown = true;
    }
}

/*
 * Runnable that asks the input method manager to dismiss the soft keyboard for the EditText's
 * window, then records in the field's shared shown flag that the keyboard is no longer up.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class UITextFieldHideKeyboardTask implements Runnable {
    final UITextField textField;

    UITextFieldHideKeyboardTask(UITextField textField2) {
        this.textField = textField2;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.textField.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.textField.editText.getWindowToken(), 0);
        // Cleared whether or not the hide request succeeded, because the boolean that
        // hideSoftInputFromWindow returns is not checked.
        this.textField.shown = false;
    }
}

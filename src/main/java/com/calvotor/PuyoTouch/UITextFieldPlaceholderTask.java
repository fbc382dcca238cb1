/*
 * Runnable that sets the given string as the hint of the field's EditText; the hint is shown while
 * the field is empty.
 */
package com.calvotor.PuyoTouch;

final class UITextFieldPlaceholderTask implements Runnable {
    final String placeholder;
    final UITextField textField;

    UITextFieldPlaceholderTask(UITextField textField2, String str) {
        this.textField = textField2;
        this.placeholder = str;
    }

    @Override
    public final void run() {
        this.textField.editText.setHint(this.placeholder);
    }
}

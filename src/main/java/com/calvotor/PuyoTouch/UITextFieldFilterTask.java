/*
 * Runnable that installs input filters on the field's EditText: a length cap taken from the
 * field's maxLength, then a pass-through filter.
 */
package com.calvotor.PuyoTouch;

import android.text.InputFilter;

final class UITextFieldFilterTask implements Runnable {
    final UITextField textField;

    UITextFieldFilterTask(UITextField textField2) {
        this.textField = textField2;
    }

    @Override
    public final void run() {
        // Filters run in array order; the second one returns null, which keeps the proposed input
        // as it is.
        InputFilter[] filters = {new InputFilter.LengthFilter(this.textField.maxLength), new UITextFieldNullFilter()};
        this.textField.editText.setFilters(filters);
    }
}

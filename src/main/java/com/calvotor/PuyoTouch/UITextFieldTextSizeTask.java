/*
 * Runnable that applies a text size to the field's EditText in raw pixels (COMPLEX_UNIT_PX), so
 * neither screen density nor font scale changes the value.
 */
package com.calvotor.PuyoTouch;

import android.util.TypedValue;

final class UITextFieldTextSizeTask implements Runnable {
    final float textSize;
    final UITextField textField;

    UITextFieldTextSizeTask(UITextField textField2, float f) {
        this.textField = textField2;
        this.textSize = f;
    }

    @Override
    public final void run() {
        this.textField.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
    }
}

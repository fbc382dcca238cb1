package com.calvotor.PuyoTouch;

import android.widget.RelativeLayout;

/**
 * Positions the text field inside a RelativeLayout; run on the UI thread.
 */
final class UITextFieldSetRectTask implements Runnable {
    final int height;
    final UITextField textField;
    final int width;
    final int x;
    final int y;

    UITextFieldSetRectTask(UITextField textField2, int i, int i2, int i3, int i4) {
        this.textField = textField2;
        this.x = i;
        this.y = i2;
        this.width = i3;
        this.height = i4;
    }

    @Override
    public final void run() {
        this.textField.editText.setWidth(this.width);
        this.textField.editText.setHeight(this.height);
        // Layout params take the same width and height; the position is given only as left and top
        // margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.width, this.height);
        params.setMargins(this.x, this.y, 0, 0);
        this.textField.editText.setLayoutParams(params);
    }
}

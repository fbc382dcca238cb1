/*
 * Runnable that sizes and places the field's EditText inside a RelativeLayout, using the left and
 * top margins as the x and y offsets.
 */
package com.calvotor.PuyoTouch;

import android.widget.RelativeLayout;

final class UITextFieldSetRectTask implements Runnable {
    final int height;
    final UITextField textField;
    final int width;
    final int x;
    final int y;

    UITextFieldSetRectTask(UITextField textField, int x, int y, int width, int height) {
        this.textField = textField;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        // The size is set both on the view and in the new layout params, so both carry the same
        // width and height.
        this.textField.editText.setWidth(this.width);
        this.textField.editText.setHeight(this.height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.width, this.height);
        // Only the left and top margins are set: x=10, y=20 puts the view's top-left corner 10 px
        // right and 20 px down from the parent's top-left.
        params.setMargins(this.x, this.y, 0, 0);
        this.textField.editText.setLayoutParams(params);
    }
}

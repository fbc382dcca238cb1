/*
 * Runnable that sizes and places the UITextView's editor from a rectangle, using x and y as the
 * left and top margins in a RelativeLayout.
 */
package com.calvotor.PuyoTouch;

import android.widget.RelativeLayout;

final class UITextViewSetRectTask implements Runnable {
    final int height;
    final UITextView textView;
    final int width;
    final int x;
    final int y;

    UITextViewSetRectTask(UITextView textView, int x, int y, int width, int height) {
        this.textView = textView;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.width, this.height);
        params.setMargins(this.x, this.y, 0, 0);
        // The height goes to the editor's setBaseHeight before the new layout params replace the
        // old ones.
        this.textView.textView.setBaseHeight(this.height);
        this.textView.textView.setLayoutParams(params);
    }
}

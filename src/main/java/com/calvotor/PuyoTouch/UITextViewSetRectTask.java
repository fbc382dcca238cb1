package com.calvotor.PuyoTouch;

import android.widget.RelativeLayout;

/**
 * Positions the text view through margins and sets its field height.
 */
final class UITextViewSetRectTask implements Runnable {
    final int height;
    final UITextView textView;
    final int width;
    final int x;
    final int y;

    UITextViewSetRectTask(UITextView textView2, int i, int i2, int i3, int i4) {
        this.textView = textView2;
        this.x = i;
        this.y = i2;
        this.width = i3;
        this.height = i4;
    }

    @Override
    public final void run() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.width, this.height);
        params.setMargins(this.x, this.y, 0, 0);
        // Field height is set before the layout params are applied.
        this.textView.textView.setBaseHeight(this.height);
        this.textView.textView.setLayoutParams(params);
    }
}

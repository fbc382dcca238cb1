/*
 * Runnable that positions the UITextView's restNumView, which shows the remaining character count,
 * at its wrapped content size, offset by x and y.
 */
package com.calvotor.PuyoTouch;

import android.widget.RelativeLayout;

final class UITextViewLayoutTask implements Runnable {
    final UITextView textView;
    final int x;
    final int y;

    UITextViewLayoutTask(UITextView textView, int x, int y) {
        this.textView = textView;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only the left and top margins are set, so the offsets are measured from the parent's
        // top-left corner.
        params.setMargins(this.x, this.y, 0, 0);
        this.textView.restNumView.setLayoutParams(params);
    }
}

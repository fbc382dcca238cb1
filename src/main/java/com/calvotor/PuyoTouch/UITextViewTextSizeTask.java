/*
 * Runnable that sets the editor's text size in raw pixels, then has the UITextView run
 * resizeToLines.
 */
package com.calvotor.PuyoTouch;

import android.util.TypedValue;

final class UITextViewTextSizeTask implements Runnable {
    final float textSize;
    final UITextView textView;

    UITextViewTextSizeTask(UITextView textView2, float f) {
        this.textView = textView2;
        this.textSize = f;
    }

    @Override
    public final void run() {
        this.textView.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        this.textView.resizeToLines();
    }
}

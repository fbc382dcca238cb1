package com.calvotor.PuyoTouch;

final class UITextViewTextSizeTask implements Runnable {
    final float textSize;
    final UITextView textView;

    UITextViewTextSizeTask(UITextView textView2, float f) {
        this.textView = textView2;
        this.textSize = f;
    }

    @Override
    public final void run() {
        // Pixel size; the line-based sizing is recomputed afterwards because the line height
        // changed.
        this.textView.textView.setTextSize(0, this.textSize);
        this.textView.resizeToLines();
    }
}

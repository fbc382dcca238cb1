package com.calvotor.PuyoTouch;

/**
 * Makes the text view and its counter visible together.
 */
final class UITextViewShowTask implements Runnable {
    final UITextView textView;

    UITextViewShowTask(UITextView textView2) {
        this.textView = textView2;
    }

    @Override
    public final void run() {
        this.textView.textView.setVisibility(0);
        this.textView.restNumView.setVisibility(0);
    }
}

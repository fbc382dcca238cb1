package com.calvotor.PuyoTouch;

/**
 * Hides both views with INVISIBLE (4), so they keep their layout space.
 */
final class UITextViewHideTask implements Runnable {
    final UITextView textView;

    UITextViewHideTask(UITextView textView2) {
        this.textView = textView2;
    }

    @Override
    public final void run() {
        this.textView.textView.setVisibility(4);
        this.textView.restNumView.setVisibility(4);
    }
}

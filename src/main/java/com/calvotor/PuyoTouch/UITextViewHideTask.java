package com.calvotor.PuyoTouch;

import android.view.View;

/**
 * Hides both views with INVISIBLE, so they keep their layout space.
 */
final class UITextViewHideTask implements Runnable {
    final UITextView textView;

    UITextViewHideTask(UITextView textView2) {
        this.textView = textView2;
    }

    @Override
    public final void run() {
        this.textView.textView.setVisibility(View.INVISIBLE);
        this.textView.restNumView.setVisibility(View.INVISIBLE);
    }
}

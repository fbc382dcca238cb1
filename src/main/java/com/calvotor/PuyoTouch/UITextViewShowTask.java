/*
 * Runnable that makes both the editor and its restNumView visible; UITextViewHideTask undoes it.
 */
package com.calvotor.PuyoTouch;

import android.view.View;

final class UITextViewShowTask implements Runnable {
    final UITextView textView;

    UITextViewShowTask(UITextView textView2) {
        this.textView = textView2;
    }

    @Override
    public final void run() {
        this.textView.textView.setVisibility(View.VISIBLE);
        this.textView.restNumView.setVisibility(View.VISIBLE);
    }
}

/*
 * Key listener that handles no keys: returning false for every event lets the view's normal key
 * processing run.
 */
package com.calvotor.PuyoTouch;

import android.view.KeyEvent;
import android.view.View;

final class UITextViewKeyListener implements View.OnKeyListener {
    final UITextView textView;

    UITextViewKeyListener(UITextView textView2) {
        this.textView = textView2;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}

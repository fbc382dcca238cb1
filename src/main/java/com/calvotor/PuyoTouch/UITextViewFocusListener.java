/*
 * Focus listener that shows the soft keyboard when the editor gains focus and hides it when the
 * editor loses focus.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class UITextViewFocusListener implements View.OnFocusChangeListener {
    final UITextView textView;

    UITextViewFocusListener(UITextView textView2) {
        this.textView = textView2;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The input method manager comes from the owning UITextView's activity, not from the view
        // passed in.
        InputMethodManager manager = (InputMethodManager) this.textView.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            manager.showSoftInput(v, 2);
        } else {
            // Hiding uses the window token of the view that lost focus.
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}

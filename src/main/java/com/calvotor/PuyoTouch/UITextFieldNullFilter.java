/*
 * Input filter that never alters input: returning null tells Android to accept the proposed
 * characters unchanged.
 */
package com.calvotor.PuyoTouch;

import android.text.InputFilter;
import android.text.Spanned;

final class UITextFieldNullFilter implements InputFilter {
    UITextFieldNullFilter() {
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}

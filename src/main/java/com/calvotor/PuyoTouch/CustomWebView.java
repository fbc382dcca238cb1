/*
 * Wraps WebView so every touch event still goes through WebView's own handling but is always
 * reported to the caller as consumed.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

final class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        return true;
    }
}

/*
 * Touch listener that consumes every touch, so the attached view's own onTouchEvent never runs.
 */
package com.calvotor.PuyoTouch;

import android.view.MotionEvent;
import android.view.View;

final class UIWebViewTouchListener implements View.OnTouchListener {
    final UIWebView webView;

    UIWebViewTouchListener(UIWebView webView2) {
        this.webView = webView2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

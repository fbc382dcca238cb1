/*
 * Runnable that makes the UIWebView's container visible; UIWebViewHideTask undoes it.
 */
package com.calvotor.PuyoTouch;

import android.view.View;

final class UIWebViewShowTask implements Runnable {
    final UIWebView webView;

    UIWebViewShowTask(UIWebView webView2) {
        this.webView = webView2;
    }

    @Override
    public final void run() {
        this.webView.container.setVisibility(View.VISIBLE);
    }
}

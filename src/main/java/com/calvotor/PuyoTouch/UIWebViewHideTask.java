/*
 * Runnable that hides the UIWebView's container with INVISIBLE, so the container keeps its layout
 * space.
 */
package com.calvotor.PuyoTouch;

import android.view.View;

final class UIWebViewHideTask implements Runnable {
    final UIWebView webView;

    UIWebViewHideTask(UIWebView webView2) {
        this.webView = webView2;
    }

    @Override
    public final void run() {
        this.webView.container.setVisibility(View.INVISIBLE);
    }
}

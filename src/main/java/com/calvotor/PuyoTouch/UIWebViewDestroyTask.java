/*
 * Runnable that tears down a UIWebView: it stops loading, hides the WebView and clears its cache,
 * detaches it from the container and destroys it, then has the activity remove the container.
 */
package com.calvotor.PuyoTouch;

import android.view.View;

final class UIWebViewDestroyTask implements Runnable {
    final UIWebView webView;

    UIWebViewDestroyTask(UIWebView webView2) {
        this.webView = webView2;
    }

    @Override
    public final void run() {
        this.webView.webView.stopLoading();
        this.webView.webView.setVisibility(View.INVISIBLE);
        this.webView.webView.clearCache(true);
        this.webView.container.setVisibility(View.INVISIBLE);
        this.webView.container.setDrawingCacheEnabled(false);
        // Detached before destroy(), and destroy() comes last among the WebView calls, because the
        // WebView must not be used once it is destroyed.
        this.webView.container.removeView(this.webView.webView);
        this.webView.webView.destroy();
        this.webView.activity.RemoveView(this.webView.container);
    }
}

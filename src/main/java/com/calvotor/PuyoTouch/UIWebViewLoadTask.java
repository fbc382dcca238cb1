/*
 * Runnable that starts loading a URL in the UIWebView, sending the extra HTTP headers only when
 * the headers map is non-empty. It then applies the view's visibility value and background colour
 * to the container.
 */
package com.calvotor.PuyoTouch;

final class UIWebViewLoadTask implements Runnable {
    final String url;
    final UIWebView webView;

    UIWebViewLoadTask(UIWebView webView2, String str) {
        this.webView = webView2;
        this.url = str;
    }

    @Override
    public final void run() {
        if (this.webView.headers.isEmpty()) {
            this.webView.webView.loadUrl(this.url);
        } else {
            this.webView.webView.loadUrl(this.url, this.webView.headers);
        }
        this.webView.container.setVisibility(this.webView.getVisibilityValue());
        this.webView.container.setBackgroundColor(UIWebView.BACKGROUND_COLOR);
    }
}

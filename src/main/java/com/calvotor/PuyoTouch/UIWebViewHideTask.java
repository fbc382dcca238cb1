package com.calvotor.PuyoTouch;

final class UIWebViewHideTask implements Runnable {
    final UIWebView webView;

    UIWebViewHideTask(UIWebView webView2) {
        this.webView = webView2;
    }

    @Override
    public final void run() {
        this.webView.container.setVisibility(4);
    }
}

package com.calvotor.PuyoTouch;

final class UIWebViewShowTask implements Runnable {
    final UIWebView webView;

    UIWebViewShowTask(UIWebView webView2) {
        this.webView = webView2;
    }

    @Override
    public final void run() {
        this.webView.container.setVisibility(0);
    }
}

/*
 * WebViewClient for a UIWebView that shows a centred progress indicator and a touch blocker while
 * a page loads, and hides them when it finishes. A load error sets the UIWebView's loaded flag,
 * which onPageFinished checks: while the flag is set, the indicator and blocker stay visible. The
 * flag is reset after every finished page. URLs that the web link reports as a native scheme are
 * kept out of the WebView.
 */
package com.calvotor.PuyoTouch;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

final class UIWebViewClient extends WebViewClient {
    final UIWebView webView;

    UIWebViewClient(UIWebView webView2) {
        this.webView = webView2;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.webView.loaded = true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself; returning false lets it
        // load normally.
        return this.webView.webLink.IsNativeScheme(url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) this.webView.container.getLayoutParams();
        // The indicator is a square one fifth of the container width, centred: a 500 by 300
        // container gives size 100 with margins of 200 left and 100 top.
        int size = (int) (0.2f * containerParams.width);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.setMargins((containerParams.width / 2) - (size / 2), (containerParams.height / 2) - (size / 2), 0, 0);
        this.webView.progressBar.setLayoutParams(params);
        this.webView.touchBlocker.setVisibility(View.VISIBLE);
        this.webView.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!this.webView.loaded) {
            this.webView.touchBlocker.setVisibility(View.INVISIBLE);
            this.webView.progressBar.setVisibility(View.INVISIBLE);
        }
        // Reset here so that an error affects only the page load that reported it.
        this.webView.loaded = false;
    }
}

/*
 * Runnable that sizes and positions the UIWebView's container and gives its touch blocker the same
 * size.
 */
package com.calvotor.PuyoTouch;

import android.widget.RelativeLayout;

final class UIWebViewLayoutTask implements Runnable {
    final int height;
    final UIWebView webView;
    final int width;
    final int x;
    final int y;

    /**
     * Arguments come as width, height, x, y, unlike the text rect tasks, which take x and y first.
     */
    UIWebViewLayoutTask(UIWebView webView, int width, int height, int x, int y) {
        this.webView = webView;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.width, this.height);
        params.setMargins(this.x, this.y, 0, 0);
        this.webView.container.setLayoutParams(params);
        // The blocker gets the same width and height but no margins, so it sits at the top-left of
        // its parent.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(this.width, this.height);
        this.webView.touchBlocker.setLayoutParams(params2);
    }
}

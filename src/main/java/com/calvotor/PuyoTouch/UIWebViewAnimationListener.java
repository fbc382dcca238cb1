/*
 * Animation listener for a UIWebView whose start, repeat and end callbacks all do nothing; its
 * only constructor is private, so only code inside this class can create an instance.
 */
package com.calvotor.PuyoTouch;

import android.view.animation.Animation;

public final class UIWebViewAnimationListener implements Animation.AnimationListener {
    final UIWebView webView;

    private UIWebViewAnimationListener(UIWebView webView2) {
        this.webView = webView2;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}

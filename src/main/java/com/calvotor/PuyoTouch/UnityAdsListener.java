/*
 * Unity Ads listener that forwards each ad event to the matching native_ static method on
 * UnityAdsCompose. No arguments are passed, except the skipped flag when a video completes.
 */
package com.calvotor.PuyoTouch;

import com.unity3d.ads.android.IUnityAdsListener;

final class UnityAdsListener implements IUnityAdsListener {
    UnityAdsListener() {
    }

    @Override
    public final void onShow() {
        UnityAdsCompose.native_onShow();
    }

    @Override
    public final void onHide() {
        UnityAdsCompose.native_onHide();
    }

    @Override
    public final void onVideoStarted() {
        UnityAdsCompose.native_onVideoStarted();
    }

    @Override
    public final void onVideoCompleted(String placementId, boolean skipped) {
        (new Object[1])[0] = placementId;
        // Only the skipped flag reaches UnityAdsCompose; the placement id is not passed on.
        UnityAdsCompose.native_onVideoCompleted(skipped);
    }

    @Override
    public final void onFetchCompleted() {
        UnityAdsCompose.native_onFetchCompleted();
    }

    @Override
    public final void onFetchFailed() {
        UnityAdsCompose.native_onFetchFailed();
    }
}

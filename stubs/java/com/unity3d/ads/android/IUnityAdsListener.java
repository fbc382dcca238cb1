// Stand-in for the Unity Ads SDK's listener interface: the ad events an app receives.
package com.unity3d.ads.android;

public interface IUnityAdsListener {
    void onShow();

    void onHide();

    void onVideoStarted();

    void onVideoCompleted(String placementId, boolean skipped);

    void onFetchCompleted();

    void onFetchFailed();
}

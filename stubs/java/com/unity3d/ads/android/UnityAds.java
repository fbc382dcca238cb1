// Stand-in for the Unity Ads SDK (no ad network): init "fetches" one video at once; show plays it
// through on the main thread (show, start, complete) and hide closes it; every event reaches the
// listener as the SDK would send it.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class UnityAds {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static Activity activity;
    private static String zone;
    private static boolean fetched;
    private static boolean showing;
    private static boolean debugMode;
    private static boolean testMode;

    private UnityAds() {
    }

    /**
     * gameId is never read and nothing is downloaded, unlike the real SDK, which fetches campaigns
     * for that game: here the ad counts as fetched on the next main-thread turn whenever an
     * activity was given.
     */
    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.activity = activity;
        UnityAds.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                fetched = UnityAds.activity != null;
                if (fetched) {
                    UnityAds.listener.onFetchCompleted();
                } else {
                    UnityAds.listener.onFetchFailed();
                }
            }
        });
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setTestMode(boolean test) {
        testMode = test;
    }

    public static boolean canShow() {
        return fetched && !showing && activity != null;
    }

    public static boolean setZone(String zoneId) {
        zone = zoneId;
        return true;
    }

    public static boolean show(Map<String, Object> options) {
        if (!canShow()) {
            return false;
        }
        showing = true;
        final String placement = zone;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
                listener.onVideoStarted();
                listener.onVideoCompleted(placement, false);
            }
        });
        return true;
    }

    public static void hide() {
        if (showing) {
            showing = false;
            listener.onHide();
        }
    }

    public static void changeActivity(Activity newActivity) {
        activity = newActivity;
    }
}

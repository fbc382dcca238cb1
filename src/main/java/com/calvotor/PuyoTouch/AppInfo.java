/*
 * Holds process-wide flags supplied by setup, plus device queries for the OS version, UTC offset
 * and advertising ID. Readers call awaitSetup, which blocks until setup has run once; later setup
 * calls overwrite the flags but never block anyone.
 */
package com.calvotor.PuyoTouch;

import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

@KeepName
public class AppInfo {

    private static boolean debugMode = false;
    private static boolean sandboxMode = false;
    private static boolean analyticsEnabled = true;
    private static boolean adTracking = false;

    /**
     * Counts down on the first setup, and makes the flags written before countDown visible to
     * threads returning from await.
     */
    private static CountDownLatch setupLatch = new CountDownLatch(1);

    @KeepName
    public static void setup(boolean debugMode, boolean sandboxMode, boolean analyticsEnabled, boolean adTracking) {
        AppInfo.debugMode = debugMode;
        AppInfo.sandboxMode = sandboxMode;
        AppInfo.analyticsEnabled = analyticsEnabled;
        AppInfo.adTracking = adTracking;
        setupLatch.countDown();
    }

    static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isSandboxMode() {
        return sandboxMode;
    }

    public static boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public static boolean isAdTracking() {
        return adTracking;
    }

    public static void awaitSetup() {
        try {
            // An interrupt is swallowed, so this can return before setup has run, while the
            // defaults are still in place.
            setupLatch.await();
        } catch (Exception e) {
        }
    }

    @KeepName
    public static String getOsVersionString() {
        return Build.VERSION.RELEASE;
    }

    @KeepName
    public static String getTimeZone() {
        // Pattern Z gives the current offset, e.g. +0900 for a zone nine hours ahead of UTC,
        // including daylight time in effect now.
        SimpleDateFormat sdf = new SimpleDateFormat("Z", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date());
    }

    @KeepName
    public static String getUUID() {
        String result = "";
        try {
            // Any exception leaves the empty string as the result.
            result = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.getActivity().getApplicationContext()).getId();
        } catch (Exception ex) {
        }
        return result;
    }
}

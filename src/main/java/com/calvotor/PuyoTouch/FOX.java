/*
 * Forwards conversion, lifetime-value and analytics calls to the appAdForce managers, with the
 * LtvManager built on this instance's AdManager. sendReengagement prefers an intent stored through
 * setPendingIntent over the activity's own intent.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.Intent;

import jp.appAdForce.android.AdManager;
import jp.appAdForce.android.AnalyticsManager;
import jp.appAdForce.android.LtvManager;

@KeepName
public class FOX {
    private static final String URL_SCHEME = "com.calvotor.puyotouch://";

    /**
     * Static, so it is shared by every instance and stays set after being sent until it is
     * replaced.
     */
    private static Intent pendingIntent = null;

    private Activity activity = null;
    private AdManager adManager = null;
    private LtvManager ltvManager = null;

    @KeepName
    public FOX(Activity activity) {
        this.activity = activity;
        this.adManager = new AdManager(activity);
        this.ltvManager = new LtvManager(adManager);
    }

    public static void setPendingIntent(Intent intent) {
        pendingIntent = intent;
    }

    public final void sendReengagement() {
        if (pendingIntent != null) {
            adManager.sendReengagementConversion(pendingIntent);
        } else {
            adManager.sendReengagementConversion(activity.getIntent());
        }
    }

    @KeepName
    public String getOutId() {
        // Each of these id getters returns a fixed string, not a value from the SDK.
        return "_out";
    }

    @KeepName
    public String getPriceId() {
        return "_price";
    }

    @KeepName
    public String getSkuId() {
        return "_sku";
    }

    @KeepName
    public void addParam(String name, int pid) {
        ltvManager.addParam(name, pid);
    }

    @KeepName
    public void addParam(String name, String uid) {
        ltvManager.addParam(name, uid);
    }

    @KeepName
    public void sendConversion(String scheme, String uid) {
        adManager.sendConversion(scheme, uid);
    }

    @KeepName
    public void sendConversion() {
        // Without arguments, the app's own URL_SCHEME is used as the scheme.
        adManager.sendConversion(URL_SCHEME);
    }

    @KeepName
    public void sendLtvConversion(int price, String name) {
        ltvManager.sendLtvConversion(price, name);
    }

    @KeepName
    public void sendStartSession() {
        AnalyticsManager.sendStartSession(activity);
    }

    @KeepName
    public void sendEvent(String category, String action, String label, String item, double price, int quantity) {
        AnalyticsManager.sendEvent(activity, category, action, label, item, price, quantity);
    }
}

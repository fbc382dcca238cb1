// Stand-in for the F.O.X (appAdForce) tracking SDK's analytics: sessions and events are written to
// the log under tag "appAdForce".
package jp.appAdForce.android;

import android.content.Context;
import android.util.Log;

public final class AnalyticsManager {
    private AnalyticsManager() {
    }

    public static void sendStartSession(Context context) {
        Log.i(AdManager.TAG, "session start");
    }

    public static void sendEvent(Context context, String eventName, String action, String label,
            String orderId, double price, int quantity) {
        Log.i(AdManager.TAG, "event " + eventName + " " + action + " " + label + " " + orderId + " " + price + " " + quantity);
    }
}

// Stand-in for the F.O.X (appAdForce) tracking SDK's conversion manager: with no tracking server,
// each conversion is written to the log under tag "appAdForce".
package jp.appAdForce.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AdManager {
    static final String TAG = "appAdForce";
    final Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    public void sendConversion(String urlScheme) {
        Log.i(TAG, "conversion " + urlScheme);
    }

    public void sendConversion(String urlScheme, String uid) {
        Log.i(TAG, "conversion " + urlScheme + " uid=" + uid);
    }

    public void sendReengagementConversion(Intent intent) {
        Log.i(TAG, "reengagement " + intent.getData());
    }
}

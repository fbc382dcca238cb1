// Stand-in for the F.O.X (appAdForce) tracking SDK's LTV manager: parameters gather until the next
// LTV conversion, which is written to the log under tag "appAdForce".
package jp.appAdForce.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class LtvManager {
    private final AdManager adManager;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public LtvManager(AdManager adManager) {
        this.adManager = adManager;
    }

    public void addParam(String name, int value) {
        params.put(name, String.valueOf(value));
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public void sendLtvConversion(int conversionId, String uid) {
        Log.i(AdManager.TAG, "ltv " + conversionId + " uid=" + uid + " " + params);
        params.clear();
    }
}

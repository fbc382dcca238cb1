package com.calvotor.PuyoTouch.host;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part: Android hands a PendingIntent from Activity.createPendingResult whose send(code)
 * delivers onActivityResult(requestCode, code, data) to that activity; Robolectric gives null. Here
 * it is a one-shot broadcast to this activity that makes that call on the main looper.
 */
@Implements(Activity.class)
public class ShadowResultActivity extends ShadowActivity {

    @RealObject
    private Activity realActivity;

    @Implementation
    protected PendingIntent createPendingResult(final int requestCode, Intent data, int flags) {
        String action = "host.result." + System.identityHashCode(realActivity) + "." + requestCode;
        realActivity.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                realActivity.unregisterReceiver(this);
                callOnActivityResult(requestCode, getResultCode(), intent);
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return PendingIntent.getBroadcast(realActivity, requestCode, new Intent(data).setAction(action),
                flags | PendingIntent.FLAG_MUTABLE);
    }
}

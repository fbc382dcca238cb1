/*
 * IntentService that handles incoming messages on its worker thread. It reads the extras, obtains
 * a message type string, branches on send_error, deleted_messages and gcm, and then passes the
 * intent to GcmBroadcastReceiver.completeWakefulIntent on every path. The static paused flag is
 * set and read through SetPause and IsPaused.
 */
package com.calvotor.PuyoTouch;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

@KeepName
public class GCMIntentService extends IntentService {

    /**
     * A plain static with no synchronization; readers on other threads may not see a change at
     * once.
     */
    static boolean paused = false;

    @KeepName
    static boolean IsPaused() {
        return paused;
    }
    @KeepName
    static void SetPause(boolean v) {
        paused = v;
    }

    public GCMIntentService() {
        // The sender id is given as the IntentService name, which names its worker thread.
        super(PushNotificationanager.senderId);
        String log = "GCMIntentService:" + PushNotificationanager.senderId;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        com.google.android.gms.f.a.a(this);

        String messageType = com.google.android.gms.f.a.a(intent);

        // Needs an intent with extras, since getExtras returns null when there are none.
        if (!extras.isEmpty()) {
            if ("send_error".equals(messageType)) {
                String body = "messageType: " + messageType + ",body:" + extras.toString();
            } else if ("deleted_messages".equals(messageType)) {
                String body = "messageType: " + messageType + ",body:" + extras.toString();
            } else if ("gcm".equals(messageType)) {
                String body = "messageType: " + messageType + ",body:" + extras.toString();
            }
        }
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private native void callback_onError(String errorId);
    private native void callback_onRegistered(String registerId);
    private native void callback_onUnregistered(String registerId);
}

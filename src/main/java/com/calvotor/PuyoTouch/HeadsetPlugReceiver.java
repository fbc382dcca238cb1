/*
 * Keeps the state from the latest headset plug broadcast. Each ACTION_HEADSET_PLUG intent
 * overwrites the plugged, microphone and name fields, and other classes can read only the plugged
 * flag.
 */
package com.calvotor.PuyoTouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HeadsetPlugReceiver extends BroadcastReceiver {
    private boolean plugged = false;
    private boolean microphone = false;
    private String deviceName = null;

    private boolean getMicrophone() {
        return microphone;
    }

    private String getDeviceName() {
        return deviceName;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action leave all three fields as they were.
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            int state = intent.getIntExtra("state", 0);
            int mic = intent.getIntExtra("microphone", 0);
            String name = intent.getStringExtra("name");
            // Any positive state counts as plugged. A missing extra defaults to 0, which reads as
            // unplugged.
            plugged = state > 0;
            // Only exactly 1 marks a microphone, so a missing extra or any other value gives
            // false.
            microphone = mic == 1;
            deviceName = name;
        }
    }

    public final boolean getPlugged() {
        return plugged;
    }
}

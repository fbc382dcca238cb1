/*
 * Forwards screen power broadcasts to the activity's native callback: screen on passes true and
 * screen off passes false. User-present broadcasts are received and ignored.
 */
package com.calvotor.PuyoTouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ScreenStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            // Because the activity registers this receiver without a handler, the callback runs on
            // the main thread.
            activity.native_callback_onScreenChanged(true);
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            activity.native_callback_onScreenChanged(false);
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
        }
    }
}

package com.calvotor.PuyoTouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Resumes the game once the screen is unlocked; onResume skips that while the keyguard is shown.
 */
final class UserPresentReceiver extends BroadcastReceiver {
    final UIActivity activity;

    UserPresentReceiver(UIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && !activity.suspended) {
            activity.resumeGame();
        }
    }
}

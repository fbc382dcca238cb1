/*
 * Runnable that, when run, starts an activity of the stored target class, using the stored
 * activity as both the Intent's context and the caller of startActivity.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.Intent;

final class ActivityStarter implements Runnable
{
    final Activity activity;
    final Class targetClass;

    ActivityStarter(Activity activity, Class clazz) {
        this.activity = activity;
        targetClass = clazz;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, targetClass);
        activity.startActivity(intent);
    }

}

/*
 * Posts an ActivityStarter for the activity and class onto the UI thread.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;

@KeepName
public class ActivityBuilder {
    @KeepName
    static void create(Activity activity, Class cls) {
        activity.runOnUiThread(new ActivityStarter(activity, cls));
    }
}

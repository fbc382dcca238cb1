/*
 * Hands the URL and id to a task that is posted to the activity's UI thread during construction.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;

@KeepName
public class UrlAsyncLoader {
    @KeepName
    public UrlAsyncLoader (Activity activity, String url, int id) {
        activity.runOnUiThread(new UrlAsyncLoaderTask(this, activity, id, url));
    }
}

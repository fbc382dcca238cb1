/*
 * Runnable that builds an AsyncLoaderTask from the stored activity and mode and executes it,
 * passing the stored URL as the only argument. Each run creates a new task object.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;

final class UrlAsyncLoaderTask implements Runnable {
    final Activity activity;
    final UrlAsyncLoader loader;
    final int mode;
    final String url;

    UrlAsyncLoaderTask(UrlAsyncLoader loader2, Activity activity2, int i, String str) {
        this.loader = loader2;
        this.activity = activity2;
        this.mode = i;
        this.url = str;
    }

    @Override
    public final void run() {
        new AsyncLoaderTask(this.activity, this.mode).execute(new String[]{this.url});
    }
}

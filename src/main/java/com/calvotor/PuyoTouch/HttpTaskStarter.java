/*
 * Runnable that builds a new HTTP task on the activity, stores it in the activity's task field,
 * and starts it with the given URLs.
 */
package com.calvotor.PuyoTouch;

final class HttpTaskStarter implements Runnable {
    final AccessServerAndroid activity;
    final String[] urls;
    
    HttpTaskStarter(AccessServerAndroid activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }
    
    @Override
    public final void run() {
        activity.task = activity.CreateHttpTask();
        activity.task.execute(urls);
    }
}

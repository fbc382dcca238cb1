/*
 * Queues HTTP requests as HttpTask instances. The headers and constructor values are handed to a
 * fresh task on each execute, which is created and started on the UI thread. The latest task is
 * kept so that setNativeInstance and cancel can reach it.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import java.util.HashMap;

@KeepName
public class AccessServerAndroid {
    protected Activity activity;
    protected String url;
    protected int nativeInstance;
    protected boolean keepAlive;
    protected HashMap headers;
    protected HttpTask task;

    @KeepName
    public AccessServerAndroid(Activity activity, String url, int nativeInstance, boolean forceDownload) {
        this.nativeInstance = 0;
        this.activity = activity;
        this.url = url;
        this.nativeInstance = nativeInstance;
        // The forceDownload argument is stored as keepAlive and passed to every task created.
        this.keepAlive = forceDownload;
        this.headers = new HashMap();
        this.task = null;
    }

    protected HttpTask CreateHttpTask() {
        return new HttpTask(activity, url, headers, nativeInstance, keepAlive);
    }

    @KeepName
    public void addHttpHeader(String fieldName, String value) {
        headers.put(fieldName, value);
    }

    @KeepName
    public void setNativeInstance(int nativeInstance) {
        this.nativeInstance = nativeInstance;
        if (task != null) {
            task.setNativeInstance(nativeInstance);
        }
    }

    @KeepName
    public void execute(final String... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new task is made per call because an AsyncTask runs only once. Replacing the
                // field means cancel and setNativeInstance affect only the latest request, and a
                // cancel sent before this runnable runs finds no task or the previous one.
                task = CreateHttpTask();
                // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool
                // lets requests overlap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
                } else {
                    task.execute(params);
                }
            }
        });
    }

    @KeepName
    public boolean cancel(final boolean mayInterruptIfRunning) {
        boolean result = false;
        if (task != null) {
            result = task.cancel(mayInterruptIfRunning);
        }
        return result;
    }
}

/*
 * Runs in the background and sends an HTTP GET for each queued URL, one at a time, with a fixed
 * user agent. Callers add URLs with addUrl and end the work with finishQueue. Both methods hold
 * this object's monitor and notify the worker, which waits on that monitor while the queue is
 * empty and unfinished. After finishQueue, the loop sends whatever is still queued once more and
 * then returns.
 */
package jp.co.galterix.android.track;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class TrackTask extends AsyncTask {
    private boolean finished;
    private List urls = Collections.synchronizedList(new LinkedList());
    private String userAgent;

    TrackTask(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Sends the head entry and removes it only after its request ends, so an in-flight URL still
     * counts in the queue size. Request failures are swallowed and the URL is dropped anyway.
     */
    private void sendQueuedUrls() {
        while (true) {
            if (this.urls.size() == 0) {
                return;
            }
            String url = (String) this.urls.get(0);
            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter("http.useragent", this.userAgent);
            try {
                client.execute(new HttpGet(url));
            } catch (Exception e) {
            } finally {
                client.getConnectionManager().shutdown();
            }
            this.urls.remove(0);
        }
    }

    // Waits for queued URLs and sends them until the queue is finished.
    protected Void runLoop(Void... params) {
        boolean done = false;
        while (!done) {
            synchronized (this) {
                // The check and the wait happen under the same lock that addUrl and finishQueue
                // notify on, so a notify cannot slip in between them. An interrupt only leads to a
                // re-check.
                if (this.urls.size() == 0 && !this.finished) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
                done = this.finished;
            }
            sendQueuedUrls();
        }
        return null;
    }

    synchronized void finishQueue() {
        this.finished = true;
        notify();
    }

    synchronized void addUrl(String url) {
        this.urls.add(url);
        notify();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runLoop((Void[]) params);
    }
}

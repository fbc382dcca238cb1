/*
 * Fetches one URL with an HTTP GET off the UI thread and reports to native code through callbacks
 * tagged with requestId: a response callback with status and length, a data callback per chunk
 * read, then finish with the body or error with a status code. doInBackground runs downloadUrl on
 * a worker thread, and onPostExecute passes its result to deliverResult on the UI thread. The
 * status field keeps any error recorded earlier, so the final step can tell a failed download from
 * a good one.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

@KeepName
class AsyncLoaderTask extends AsyncTask {
    private static final int BUFFER_SIZE = 4096;

    private static final int STATUS_OK = 0;
    private static final int STATUS_PENDING = 1;
    private static final int STATUS_FAILED = 2;
    private static final int STATUS_NO_NETWORK = 3;
    private static final int STATUS_TIMEOUT = 4;

    private Context context;
    private int requestId;
    private int status = STATUS_OK;

    public AsyncLoaderTask(Context context, int requestId) {
        this.context = context;
        this.requestId = requestId;
    }

    private void reportError(int status) {
        this.status = status;
        native_callback_error(requestId, status);
    }

    private void deliverResult(byte[] result) {
        // A recorded error and a null body both end in STATUS_FAILED. A non-200 reply gives a null
        // body, so native code gets the response callback and then this error. After a missing
        // network it gets STATUS_NO_NETWORK from the worker thread, then STATUS_FAILED here.
        if ((status != STATUS_OK) || (result == null)) {
            reportError(STATUS_FAILED);
        } else {
            native_callback_finish(requestId, result);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo == null ? false : activeNetworkInfo.isConnected();
    }

    private static boolean isGzipEncoded(HttpResponse response) {
        boolean gzipEncoded = false;
        Header header = response.getEntity().getContentEncoding();
        if (header != null) {
            String contentEncodingValue = header.getValue();
            if (!TextUtils.isEmpty(contentEncodingValue) && contentEncodingValue.contains("gzip")) {
                gzipEncoded = true;
            }
        }
        return gzipEncoded;
    }

    private byte[] downloadUrl(String... params) {
        byte[] result = null;

        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info == null ? true : !info.isConnected()) {
            reportError(STATUS_NO_NETWORK);
        } else {
            DefaultHttpClient httpclient = null;
            BufferedInputStream in = null;
            ByteArrayOutputStream out = null;
            try {
                httpclient = new DefaultHttpClient();
                // Connect and socket-read timeouts are 5000 ms each; exceeding either throws, and
                // the catch below reports STATUS_FAILED.
                httpclient.getParams()
                        .setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                httpclient.getParams()
                        .setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
                HttpGet httpGet = new HttpGet(params[0]);
                httpGet.addHeader("Accept-Encoding", "gzip");
                HttpResponse response = httpclient.execute(httpGet);
                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    // getContentLength returns -1 when the length is unknown, and that -1 is
                    // passed through. With gzip the length counts compressed bytes.
                    int contentSize = (int) entity.getContentLength();

                    native_callback_receiveResponse(requestId, statusCode, contentSize);

                    final byte[] buffer = new byte[BUFFER_SIZE];

                    // Matches any Content-Encoding containing gzip; the header above only asks for
                    // compression, and the server decides.
                    boolean isGzipped = isGzipEncoded(response);
                    InputStream zipin;
                    if (isGzipped) {
                        zipin = new GZIPInputStream(entity.getContent());
                    } else {
                        zipin = entity.getContent();
                    }
                    in = new BufferedInputStream(zipin);
                    out = new ByteArrayOutputStream();

                    // Each read returns at most BUFFER_SIZE bytes, and its count is reported
                    // before copying. With gzip these are decompressed bytes, so a 1000-byte
                    // compressed body that inflates to 5000 bytes reports contentSize 1000 but
                    // data totalling 5000.
                    while (true) {
                        int size = in.read(buffer);
                        if (-1 == size) break;

                        native_callback_receiveData(requestId, size);
                        out.write(buffer, 0, size);
                    }
                    result = out.toByteArray();
                } else {
                    native_callback_receiveResponse(requestId, statusCode, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                reportError(STATUS_FAILED);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                    }
                }
                // A new client is made per request, so its connection manager is shut down here on
                // every path.
                if (httpclient != null) {
                    httpclient.getConnectionManager().shutdown();
                }
            }
        }
        return result;
    }

    private static void noOp() {
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs the task to be executed with a String array; only params[0], the URL, is
        // read.
        return downloadUrl((String[]) params);
    }

    @Override
    protected void onProgressUpdate(Object[] progress) {
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((byte[])result);
    }

    /**
     * AsyncTask skips onPostExecute for a cancelled task, so after a cancel native code gets no
     * finish or error callback.
     */
    @Override
    protected void onCancelled() {
    }

    private native void native_callback_error(int requestId, int errorCode);
    private native void native_callback_finish(int requestId, byte[] result);
    private native void native_callback_receiveResponse(int requestId, int statusCode, int contentSize);
    private native void native_callback_receiveData(int requestId, int bytes);
}

/*
 * Process-wide singleton that downloads icon bitmaps over HTTP and keeps them in an in-memory LRU
 * cache. Requests for a URL that is already downloading are added to a pending list and do not
 * start another download. When that one download ends, sendFinished calls every listener waiting
 * on the URL and removes it from the list. downloadIcon and the completion callback share the list
 * and the cache.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.net.HttpURLConnection;
import java.util.ArrayList;

class CachedIconDownloader {
    private static final int CACHE_SIZE = 4194304;
    private static CachedIconDownloader INSTANCE = null;
    private ArrayList<UrlListenerHolder> mDownloadingList = new ArrayList();
    private Context mContext;
    LruCache<String, Bitmap> mIconCache;

    public interface OnDownloadFinishedListener {
        void onDownloadFinished(int i, String str, Bitmap bitmap);
    }

    class UrlListenerHolder {
        String mUrl;
        OnDownloadFinishedListener mListener;

        public UrlListenerHolder(String url, OnDownloadFinishedListener listener) {
            this.mUrl = url;
            this.mListener = listener;
        }
    }

    /**
     * Only the first caller's context is stored. Contexts passed on later calls are ignored.
     */
    public static synchronized CachedIconDownloader getInstance(Context context) {
        CachedIconDownloader cachedIconDownloader;
        synchronized (CachedIconDownloader.class) {
            if (INSTANCE == null) {
                INSTANCE = new CachedIconDownloader(context);
            }
            cachedIconDownloader = INSTANCE;
        }
        return cachedIconDownloader;
    }

    private CachedIconDownloader(Context context) {
        this.mContext = context;
        // The limit is in bytes because sizeOf returns getByteCount. For example, a 100x100
        // ARGB_8888 bitmap counts as 40000 bytes toward the 4194304-byte limit.
        this.mIconCache = new LruCache<String, Bitmap>(4194304) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    private boolean isDownloading(String imageUrl) {
        boolean isDownLoading = false;
        for (int index = 0; index < this.mDownloadingList.size(); index++) {
            if (imageUrl.equals(this.mDownloadingList.get(index).mUrl)) {
                isDownLoading = true;
                break;
            }
        }
        return isDownLoading;
    }

    /**
     * Walks backward so that remove(index) never shifts entries that are still unvisited. Every
     * holder for the URL is notified, or simply removed if its listener is null.
     */
    final void sendFinished(int rc, String url, Bitmap bitmap) {
        for (int index = this.mDownloadingList.size() - 1; index >= 0; index--) {
            UrlListenerHolder holder = this.mDownloadingList.get(index);
            if (url.equals(holder.mUrl)) {
                if (holder.mListener != null) {
                    holder.mListener.onDownloadFinished(rc, url, bitmap);
                }
                this.mDownloadingList.remove(index);
            }
        }
    }

    public void downloadIcon(final String url, OnDownloadFinishedListener listener) {
        if (url == null || url.isEmpty()) {
            SquareLog.e(false, "downloadIcon: url is null or empty");
            return;
        }
        // On a cache hit the listener is called at once on the calling thread with code 0, and
        // nothing is added to the pending list.
        Bitmap image = this.mIconCache.get(url);
        if (image != null) {
            listener.onDownloadFinished(0, url, image);
            return;
        }
        // Checked before this request is added, so only the first request for a URL submits a
        // download.
        boolean isDownloading = isDownloading(url);
        this.mDownloadingList.add(new UrlListenerHolder(url, listener));
        if (!isDownloading) {
            final String userAgent = SquareNetwork.getInstance(this.mContext).getUserAgent();
            SquareThread.getThreadPool().submit(new SquareTask<Bitmap>() {
                @Override
                public Bitmap doInBackGround() {
                    HttpURLConnection conn = null;
                    try {
                        conn = SquareHttp.get(userAgent, url);
                        // A non-200 response reports the HTTP status code through fail. A decode
                        // failure or an exception reports code 1.
                        if (conn.getResponseCode() != 200) {
                            SquareLog.e(false, "Failed to get icon image from Square server.");
                            fail(conn.getResponseCode(), null);
                            return null;
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                        if (bitmap == null) {
                            SquareLog.e(false, "Icon image could not get from Square server.");
                            fail(1, null);
                            return null;
                        }
                        // Cached before returning, so later requests for the URL hit the cache
                        // without a download.
                        CachedIconDownloader.this.mIconCache.put(url, bitmap);
                        return bitmap;
                    } catch (Exception e) {
                        SquareLog.e(false, e.getMessage(), e);
                        fail(1, null);
                        return null;
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }

                @Override
                public void onFinished(int rc, Bitmap result, String msg) {
                    // Passes the result code and bitmap to every listener queued for this URL.
                    CachedIconDownloader.this.sendFinished(rc, url, result);
                }
            });
        }
    }

    /**
     * Evicts only the cache entry. A download already in flight for the URL will still put its
     * result back into the cache.
     */
    public void removeIcon(String url) {
        if (url == null || url.isEmpty()) {
            SquareLog.e(false, "downloadIcon: url is null or empty");
        } else {
            this.mIconCache.remove(url);
        }
    }
}

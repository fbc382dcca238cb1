/*
 * Base for paged list loaders: subclasses supply the API call, the JSON parser and a hook run
 * before each load. loadInfoList starts at most one network task at a time and posts it to the
 * SquareThread handler. On success the task replaces or extends mInfoList, clears mCurrentTask and
 * notifies the listener that was set when the load began. cancelToLoad and isCanceled act on that
 * task, and a cancelled task allows a new load to start.
 */
package jp.synotia.sdk;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;

abstract class SquareLoadListBase implements SquareNetwork.APICallHelper {

    /**
     * Accumulates parsed items across loads; it is cleared only on a successful reload.
     */
    ArrayList mInfoList;
    private OnFinishedListener mOnFinishedListener;
    protected String mApiName;
    private boolean mHasNextItemOnServer;
    /**
     * Starts at 20 and is only stored and returned here; subclasses read it through
     * getUpdateItems.
     */
    private int mUpdateItems;
    /**
     * Non-null while a load is pending; onFinished sets it back to null.
     */
    SquareNetworkTask mCurrentTask;

    protected SquareLoadListBase()
    {
        this.mInfoList = new ArrayList();
        this.mCurrentTask = null;
        this.mOnFinishedListener = null;
        this.mApiName = "";
        this.mHasNextItemOnServer = true;
        this.mUpdateItems = 20;
    }

    /**
     * 一覧を読み込む。一覧が空の場合は常に再読み込みとして扱う。
     *
     * @param reload trueなら既存の一覧を読み込み結果で置き換える
     */
    public void loadInfoList(
            Context context,
            final boolean reload)
    {
        // A second call while a task is running and not cancelled is ignored, apart from a debug
        // log.
        if((mCurrentTask != null) && (!mCurrentTask.isCanceled())) {
            SquareLog.d(false, getClass().getName() + ": Another loadInfoList is running");
        } else {
            boolean reload2 = reload;
            // An empty list forces a reload, so the first load never appends to stale state.
            if (this.mInfoList.isEmpty()) {
                reload2 = true;
            }

            final boolean finalReload = reload2;
            // The listener is captured now, so calling setOnFinishedListener during a load does
            // not change who is notified of this load.
            final OnFinishedListener listener = mOnFinishedListener;

            mCurrentTask = new SquareNetworkTask<ArrayList>(context, this.mApiName) {
                @Override
                public HttpURLConnection callAPI(SquareNetwork network) {
                    return SquareLoadListBase.this.callAPI(network);
                }

                @Override
                public void onFinished(int failed, ArrayList value, String errorMessage) {
                    // Only a result of 0 touches the list; any other code leaves the existing
                    // items as they were.
                    switch(failed) {
                        default:
                            break;
                        case 0:
                            if (finalReload) {
                                SquareLoadListBase.this.mInfoList.clear();
                            }
                            SquareLoadListBase.this.mInfoList.addAll(value);
                            break;
                    }

                    SquareLoadListBase.this.mCurrentTask = null;
                    if (listener != null) {
                        // The listener gets the caller's reload flag, not the forced one:
                        // loadInfoList(ctx, false) on an empty list reports false even though it
                        // ran as a reload.
                        listener.onFinished(failed, reload, errorMessage);
                    }
                }

                @Override
                public ArrayList onNetworkResult(String result) {
                    // Any exception from parseJSON, not just JSONException, is logged and turned
                    // into fail(1, ...) with a null result.
                    ArrayList mInfoList = null;
                    try
                    {
                        mInfoList = SquareLoadListBase.this.parseJSON(result);
                    } catch(Exception e) {
                        SquareLog.e(false, e.getMessage(), e);
                        fail(1, e.getMessage());
                    }
                    return mInfoList;
                }
            };
            // The subclass hook runs with the effective flag before the task is posted.
            reloadSetting(reload2);
            SquareThread.getHandler().post(mCurrentTask);
        }
    }

    public void cancelToLoad()
    {
        if(this.mCurrentTask != null) {
            this.mCurrentTask.cancel();
            SquareLog.d(false, getClass().getName() + ": load is canceled");
        }
    }

    public boolean isCanceled()
    {
        // With no task ever started, or after one finished, this reports false.
        return (this.mCurrentTask != null) ?
                this.mCurrentTask.isCanceled()
                : false;
    }

    public int getUpdateItems()
    {
        return this.mUpdateItems;
    }

    public ArrayList getInfoList()
    {
        return this.mInfoList;
    }

    public boolean hasNextItemOnServer()
    {
        return this.mHasNextItemOnServer;
    }

    protected void setHasNextItemOnServer(
            boolean hasNextItem)
    {
        this.mHasNextItemOnServer = hasNextItem;
    }

    public void setOnFinishedListener(
            OnFinishedListener listener)
    {
        this.mOnFinishedListener = listener;
    }

    public void setUpdateItems(
            int items)
    {
        this.mUpdateItems = items;
    }

    protected abstract void reloadSetting(boolean flag);

    protected abstract ArrayList parseJSON(
            String json) throws JSONException;

    public abstract HttpURLConnection callAPI(SquareNetwork network);
}

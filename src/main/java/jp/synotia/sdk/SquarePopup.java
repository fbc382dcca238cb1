/*
 * Builds popup requests as SquareNetworkTask objects, posts each to the SquareThread handler and
 * returns it so the caller can track it. Each task pairs a callAPI hook, which picks the
 * SquareNetwork endpoint, with an optional onNetworkResult hook that turns the response JSON into
 * one SquarePopupInfo or a list of them. Parse errors are logged and reported through fail with
 * code 1, and the hook still returns null. The status request is built by createSendTask and has
 * no parsing hook.
 */
package jp.synotia.sdk;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SquarePopup {
    public static final int DISPLAY_TIMING_OPEN = 0;
    public static final int DISPLAY_TIMING_CLOSE = 1;

    /**
     * Maps the timing constant to the word passed to net.popup. Any value other than 0 or 1
     * returns null before a task is created or posted, so callers must handle a null task.
     */
    public static SquareTask getInfoFromServer(final Context context,
            final int displayTiming, final OnFinishedListener callback) {
        final String displayTimingStr;
        switch(displayTiming) {
        case DISPLAY_TIMING_OPEN:
            displayTimingStr = "open";
            break;
        case DISPLAY_TIMING_CLOSE:
            displayTimingStr = "close";
            break;
        default:
            return null;
        }

        SquareNetworkTask task = new SquareNetworkTask(context, "popup", callback) {
            @Override
            public SquarePopupInfo onNetworkResult(String json) {
                // An empty result arrives as "[]", so only text that does not start with '[' is
                // parsed. For "[]" info stays null and the callback gets a null result rather than
                // a failure.
                SquarePopupInfo info = null;
                try {
                    // 表示対象がない場合、"[]"が返却される
                    // これをJSONObjectでパースすると例外発生のため、先に文字列判定を行う
                    if(json.charAt(0) != '[')
                        info = SquarePopupInfo.createFromJSON(new JSONObject(json));
                }
                catch(JSONException e) {
                    SquareLog.e(false, e.getMessage(), e);
                    // Malformed JSON marks the task failed with code 1, and the null info is still
                    // returned.
                    fail(1, e.getMessage());
                }
                return info;
            }

            @Override
            public HttpURLConnection callAPI(SquareNetwork net) {
                return net.popup(displayTimingStr);
            }
        };
        // The request runs later on the SquareThread handler's looper, so the task is returned
        // before it completes.
        SquareThread.getHandler().post(task);
        return task;
    }

    public static SquareTask getInfoListFromServer(Context context, String userId, final OnFinishedListener callback) {
        SquareNetworkTask task = new SquareNetworkTask(context, "popup list", callback) {
            @SuppressWarnings("rawtypes")
            @Override
            public ArrayList onNetworkResult(String json) {
                ArrayList list = null;

                try {
                    // There is no "[]" check here, so the response must be an object holding a
                    // data_list array.
                    list = SquarePopupInfo.createListFromJSON(new JSONObject(json));
                }
                catch(JSONException e) {
                    SquareLog.e(false, e.getMessage(), e);
                    fail(1, e.getMessage());
                }
                return list;
            }

            @Override
            public HttpURLConnection callAPI(SquareNetwork net) {
                return net.popupList();
            }
        };
        SquareThread.getHandler().post(task);
        return task;
    }

    public static SquareTask sendPopupStatus(Context context, final String popupId,
            final boolean isIgnoreToday, final OnFinishedListener callback) {
        // This task only sends data. isIgnoreToday comes from the dialog's check box and is passed
        // straight to popupStatus.
        SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "popup status",
                new SquareNetwork.APICallHelper() {
                    @Override
                    public HttpURLConnection callAPI(SquareNetwork net) {
                        return net.popupStatus(popupId, isIgnoreToday);
                    }
                }, callback);
        SquareThread.getHandler().post(task);
        return task;
    }

}

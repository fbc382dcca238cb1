/*
 * Holds the own room's played-games settings as a list of SquareMyRoomSettingInfo entries, fetched
 * as a JSON array and sent back the same way. getFromServer parses the response into a new object.
 * The caller edits entries through getInfoList and then calls updateSetting, which serializes that
 * same list.
 */
package jp.synotia.sdk;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SquareMyRoomSetting {

    private ArrayList mInfoList;

    /**
     * Entries keep the array order; a malformed element throws, and no object is returned.
     */
    static SquareMyRoomSetting createFromJSONArray(JSONArray array) throws JSONException {
        ArrayList infoList = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            SquareMyRoomSettingInfo info = SquareMyRoomSettingInfo.createFromJSON(json);
            infoList.add(info);
        }
        SquareMyRoomSetting setting = new SquareMyRoomSetting();
        setting.mInfoList = infoList;
        return setting;
    }

    public static SquareTask getFromServer(final Context context, OnFinishedListener callback) {
        SquareNetworkTask task = new SquareNetworkTask(context, "get myroom setting", callback) {

            @Override
            public final HttpURLConnection callAPI(SquareNetwork network) {
                return network.getMyRoomPlayingGamesSetting();
            }

            @Override
            public final SquareMyRoomSetting onNetworkResult(String response) {
            	SquareMyRoomSetting setting = null;
                try {
                    setting = createFromJSONArray(new JSONArray(response));
				} catch (JSONException e) {
                    SquareLog.e(false, e.getMessage(), e);
                    // Parse errors are logged, reported with code 1, and the result is null.
                    fail(1, e.getMessage());
                    setting = null;
				}
            	return setting;
            }
        };

        SquareThread.getHandler().post(task);

        return task;
    }

    /**
     * Returns the live list, not a copy, so edits made through it are what updateSetting sends.
     */
    public ArrayList getInfoList() {
        return mInfoList;
    }

    public SquareTask updateSetting(Context context, OnFinishedListener callback) {
        // Each entry contributes its getJsonForUpdate object; if any of them throws, null is
        // returned without posting a task or calling the callback.
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < mInfoList.size(); i++) {
                array.put(((SquareMyRoomSettingInfo)mInfoList.get(i)).getJsonForUpdate());
            }
        } catch (JSONException e) {
        	return null;
		}

        // Serialized once here, so the request body is fixed even if the list changes before the
        // task runs.
        final String settingJson = array.toString();
        SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "update myroom setting",
                new SquareNetwork.APICallHelper() {
                    @Override
                    public HttpURLConnection callAPI(SquareNetwork network) {
                        return network.updateMyRoomPlayingGamesSetting(settingJson);
                    }
                },
                callback);

        SquareThread.getHandler().post(task);
        return task;
    }
}

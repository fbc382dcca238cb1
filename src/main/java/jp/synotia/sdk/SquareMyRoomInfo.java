/*
 * Holds one user's room, parsed from the server's JSON: square id, nickname, icon, user id, friend
 * flag, comment and played games. It also wraps the room's network calls. Each call builds a
 * SquareNetworkTask, posts it to the SquareThread handler and returns it so the caller can cancel
 * it; results reach the given OnFinishedListener. The self flag is not in the JSON:
 * getInfoFromServer sets it from whether a square id was requested.
 */
package jp.synotia.sdk;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SquareMyRoomInfo {
    private String mSquareId = null;
    private String mNickName = null;
    private String mIconUrl = null;

    private String mUserId = null;
    private boolean mIsFriend = false;
    private String mComment = null;

    /**
     * Raw list of SquareGameInfo built from play_game_list, in array order.
     */
    private ArrayList mPlayingGames = null;

    /**
     * True only for objects from getInfoFromServer called with a null square id; createFromeJSON
     * alone leaves it false.
     */
    boolean mIsSelf = false;

    private SquareMyRoomInfo() {
    }

    /**
     * Every key is read with a throwing getter, so a missing or mistyped field aborts with
     * JSONException instead of giving a partial object. is_friend is numeric: any nonzero value,
     * such as 1, counts as a friend.
     */
    public static SquareMyRoomInfo createFromeJSON(JSONObject json) throws JSONException {
        SquareMyRoomInfo info = new SquareMyRoomInfo();
        info.mSquareId = json.getString("square_id");
        info.mNickName = json.getString("nickname");
        info.mIconUrl = json.getString("icon");
        info.mUserId = json.getString("user_id");
        info.mIsFriend = json.getInt("is_friend") != 0;
        info.mComment = json.getString("comment");

        info.mPlayingGames = new ArrayList();
        JSONArray playingGames = json.getJSONArray("play_game_list");
        for(int i = 0; i < playingGames.length(); i++){
        	SquareGameInfo gameInfo = SquareGameInfo.createGameInfoFromJSON(playingGames.getJSONObject(i));
        	info.mPlayingGames.add(gameInfo);
        }

        return info;
    }

    public static SquareTask getInfoFromServer(final Context context, final String squareId,
            OnFinishedListener callback) {
        SquareNetworkTask task = new SquareNetworkTask(context, "get my room info", callback) {
            @Override
            public final HttpURLConnection callAPI(SquareNetwork network) {
                return network.getMyRoom(squareId);
            }

            @Override
            public final SquareMyRoomInfo onNetworkResult(String responce) {
            	SquareMyRoomInfo info = null;
            	try {
            		// A parse failure is logged, reported through fail with code 1, and yields
            		// null.
            		info = createFromeJSON(new JSONObject(responce));
					// A null requested id means the own room, which enables setComment here and
					// the buttons in SquareMyRoomFragment.
					info.mIsSelf = squareId == null;
				} catch (JSONException e) {
                    SquareLog.e(false, e.getMessage(), e);
                    fail(1, e.getMessage());
                    info = null;
				}
            	return info;
            }
        };
        SquareThread.getHandler().post(task);
        return task;
    }

    /**
     * Own-room shortcut that passes a null square id.
     */
    public static SquareTask getInfoFromServer(final Context context, OnFinishedListener callback) {
        return getInfoFromServer(context, null, callback);
    }

    /**
     * type is the report target string, such as icon, nickname or comment, and is sent as given.
     */
    public static SquareTask reportUser(final Context context, final String type, final String squareId,
            OnFinishedListener callback) {
        SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "report user",
                new SquareNetwork.APICallHelper() {
                    @Override
                    public final HttpURLConnection callAPI(SquareNetwork network) {
                        return network.reportUser(type, squareId);
                    }
                },
                callback);
        SquareThread.getHandler().post(task);
        return task;
    }

    public static SquareTask updateComment(final Context context, final String comment,
            OnFinishedListener callback) {
        SquareNetworkTask task = SquareNetworkTask.createSendTask(context,
                "update my room comment",
                new SquareNetwork.APICallHelper() {
                    @Override
                    public final HttpURLConnection callAPI(SquareNetwork network) {
                        return network.updateMyRoomComment(comment);
                    }
                },
                callback);
        SquareThread.getHandler().post(task);
        return task;
    }

    public String getComment() {
        return mComment;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getName() {
        return mNickName;
    }

    public ArrayList getPlayingGames() {
        return mPlayingGames;
    }

    public String getSquareId() {
        return mSquareId;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isFriend() {
        return mIsFriend;
    }

    public boolean isSelf() {
        return mIsSelf;
    }

    public void setComment(String comment) {
        // Comment edits are ignored unless this is the viewer's own room.
        if (mIsSelf)
            mComment = comment;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setName(String name) {
        mNickName = name;
    }
}

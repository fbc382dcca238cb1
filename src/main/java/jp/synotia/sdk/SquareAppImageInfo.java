/*
 * Holds three image URLs, filled either from a JSON object or from a Parcel. getInfoFromServer
 * posts a network task to the SDK handler thread and returns that task. The task calls the game
 * image info API and turns the response body into an instance through createFromJSON.
 * writeToParcel and the Parcel constructor use the same field order, and both must keep it.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

class SquareAppImageInfo implements Parcelable {

    private String mPlazaRuleImageUrl;
    private String mPlazaSelectTypeImageUrl;
    private String mFriendInviteImageUrl;

    // JSONからのフィールド作成のみを許可する
    private SquareAppImageInfo() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; CREATOR builds instances
     * through this constructor.
     */
    SquareAppImageInfo(Parcel parcel) {
        mPlazaRuleImageUrl = parcel.readString();
        mPlazaSelectTypeImageUrl = parcel.readString();
        mFriendInviteImageUrl = parcel.readString();
    }

    public static SquareAppImageInfo createFromJSON(JSONObject json) throws JSONException {

        SquareAppImageInfo info = new SquareAppImageInfo();
        // getString throws JSONException when a key is absent, so a response missing any of the
        // three keys yields no object.
        info.mPlazaRuleImageUrl = json.getString("image_hiroba_rule");
        info.mPlazaSelectTypeImageUrl = json.getString("image_hiroba_type");
        info.mFriendInviteImageUrl = json.getString("image_friend_invite");
        return info;
    }

    public static SquareTask getInfoFromServer(Context context, OnFinishedListener listener) {
        SquareTask task = new SquareNetworkTask(context, "get game image info", listener) {
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.gameImageInfo();
            }

            // A malformed or incomplete body is logged and reported through fail with code 1, and
            // null is returned.
            public SquareAppImageInfo onNetworkResult(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    return SquareAppImageInfo.createFromJSON(obj);
                } catch (JSONException e) {
                    SquareLog.e(false, e.getMessage(), e);
                    fail(1, e.getMessage());
                    return null;
                }
            }
        };
        // The task runs later on the handler's thread, and the caller gets the posted task object
        // back at once.
        SquareThread.getHandler().post(task);
        return task;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 友達紹介画像のURLを取得します。
     * @return URL
     */
    public String getFriendInviteImageUrl() {
        return mFriendInviteImageUrl;
    }

    /**
     * 広場プレイルールの画像のURLを取得します。
     * @return URL
     */
    public String getPlazaRuleImageUrl() {
        return mPlazaRuleImageUrl;
    }

    /**
     * 広場参加選択画像のURLを取得します。
     * @return URL
     */
    public String getPlazaSelectTypeImageUrl() {
        return mPlazaSelectTypeImageUrl;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mPlazaRuleImageUrl);
        out.writeString(mPlazaSelectTypeImageUrl);
        out.writeString(mFriendInviteImageUrl);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public SquareAppImageInfo createFromParcel(Parcel in) {
            return new SquareAppImageInfo(in);
        }

        public SquareAppImageInfo[] newArray(int size) {
            return new SquareAppImageInfo[size];
        }
    };
}

/*
 * Holds one game's entry in the room setting: the game info parsed from a JSON object plus a
 * visibility flag, which the adapter toggles and getJsonForUpdate writes back.
 */
package jp.synotia.sdk;

import org.json.JSONException;
import org.json.JSONObject;

class SquareMyRoomSettingInfo {

	public static SquareMyRoomSettingInfo createFromJSON(JSONObject json) throws JSONException {
		SquareMyRoomSettingInfo info = new SquareMyRoomSettingInfo();
		info.mGameInfo = SquareGameInfo.createGameInfoFromJSON(json);
		// Any nonzero disp_flg counts as visible; getJsonForUpdate writes it back as 1 or 0.
		info.mIsVisible = json.getInt("disp_flg") == 0 ? false : true;
		return info;
	}

	SquareGameInfo mGameInfo;
	boolean mIsVisible;

	public String getGameId() {
		return mGameInfo.getGameId();
	}

	public String getGameTitle() {
		return mGameInfo.getTitle();
	}

	public String getIconUrl() {
		return mGameInfo.getIconUrl();
	}

	public boolean isVisible() {
		return mIsVisible;
	}

	public void setVisible(boolean visible) {
		mIsVisible = visible;
	}

	public JSONObject getJsonForUpdate() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("game_id", getGameId());
		json.put("disp_flg", mIsVisible ? 1 : 0);
		return json;
	}

}

/*
 * Holds one timeline entry, built only by createTimeLineInfoFromJSON from a JSON object, with
 * fields exposed through getters and no setters.
 */
package jp.synotia.sdk;

import android.annotation.SuppressLint;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class SquareTimelineInfo {
	
	private String mId = null;
	private String mSquareId = null;
	private String mNickName = null;
	private String mIconUrl = null;
	private String mGameId = null;
	private String mGameTitle = null;
	private String mGameIconUrl = null;
	private String mGameOutline = null;
	private String mGameUrl = null;
	private String mGameScheme = null;
	private String mActivityType = null;
	private String mMessage = null;
	private Date mDate = null;
	
	@SuppressLint("SimpleDateFormat")
	public static SquareTimelineInfo createTimeLineInfoFromJSON(JSONObject json)
			throws JSONException {
		SquareTimelineInfo info = new SquareTimelineInfo();
		
		// getString throws JSONException for a missing key, which propagates out and fails the
		// whole page being parsed.
		info.mId = json.getString("timeline_id");
		info.mSquareId = json.getString("square_id");
		info.mNickName = json.getString("nickname");
		info.mIconUrl = json.getString("icon");
		// Game fields are read only when game_id is present and not null; otherwise they stay
		// null, and a null getGameId tells the adapter to hide the game area. Once game_id is
		// present, all five game keys are required.
		if (!json.isNull("game_id")) {
			info.mGameId = json.getString("game_id");
			info.mGameTitle = json.getString("game_name");
			info.mGameIconUrl = json.getString("game_icon");
			info.mGameOutline = json.getString("game_outline");
			info.mGameScheme = json.getString("game_scheme");
			info.mGameUrl = json.getString("game_url");
		}
		info.mActivityType = json.getString("type");
		info.mMessage = json.getString("message");
		
		// The date string is converted by SquareUtil.stringToDate.
		info.mDate = SquareUtil.stringToDate(json.getString("date"));
		
		return info;
	}
	
	private SquareTimelineInfo() {
	}
	
	public String getActivityType() {
		return mActivityType;
	}
	
	public Date getDate() {
		return mDate;
	}
	
	public String getGameIconUrl() {
		return mGameIconUrl;
	}
	
	public String getGameId() {
		return mGameId;
	}
	
	public String getGameOutline() {
		return mGameOutline;
	}
	
	public String getGameScheme() {
		return mGameScheme;
	}
	
	public String getGameTitle() {
		return mGameTitle;
	}
	
	public String getGameUrl() {
		return mGameUrl;
	}
	
	public String getIconUrl() {
		return mIconUrl;
	}
	
	public String getId() {
		return mId;
	}
	
	public String getMessage() {
		return mMessage;
	}
	
	public String getNickName() {
		return mNickName;
	}
	
	public String getSquareId() {
		return mSquareId;
	}
}

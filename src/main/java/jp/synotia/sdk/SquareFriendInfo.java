/*
 * Holds one square friend's profile, built either from a JSON object through the static factory or
 * rebuilt from an Android Parcel. The factory sets every field and gives optional keys defaults.
 * writeToParcel writes fields in the exact order the Parcel constructor reads them, so the two
 * must change together. Equality and hashing depend only on the square id.
 */
package jp.synotia.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * スクエアフレンドの情報を格納するクラス
 *
 */
class SquareFriendInfo implements Parcelable {

	// メンバ変数
	private String mSquareId = null;
	private String mNickName = null;
	private String mIconUrl = null;
	private boolean mIsVisible = true;
	private boolean mIsGamePlay = false;
	private String mGameUserName = null;
	private Date mLastAccessDate = null;
	private boolean mIsOnline = false;

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public SquareFriendInfo createFromParcel(Parcel in) {
			return new SquareFriendInfo(in);
		}

		public SquareFriendInfo[] newArray(int size) {
			return new SquareFriendInfo[size];
		}
	};

	/**
	 * JSONObjectからフレンド情報を生成して返します。
	 * 
	 * @param obj JSONObject
	 * @return SquareFriendInfo
	 * @throws JSONException
	 */
	public static SquareFriendInfo createFriendInfoFromJSON(JSONObject obj)
			throws JSONException {
		final SquareFriendInfo data = new SquareFriendInfo();
		// square_id and nickname are required: getString throws JSONException when either key is
		// absent, which aborts the build.
		data.mSquareId = obj.getString("square_id");
		data.mNickName = obj.getString("nickname");
		data.mIconUrl = obj.optString("icon", null);
		// Any nonzero flag counts as true, so disp_flg 2 still means visible. A missing disp_flg
		// defaults to visible, while the other flags default to false.
		data.mIsVisible = ((obj.optInt("disp_flg", 1) == 0) ? false : true);
		data.mIsGamePlay = ((obj.optInt("game_play_flg", 0) == 0) ? false : true);
		data.mGameUserName = obj.optString("game_user_name", null);
		String lastAccessStr = obj.optString("last_access_date", null);
		if (lastAccessStr != null) {
			data.mLastAccessDate = SquareUtil.stringToDate(lastAccessStr);
		} else {
			// A missing last access date falls back to the current time, which keeps the field
			// non-null for writeToParcel.
			data.mLastAccessDate = new Date();
		}
		data.mIsOnline = ((obj.optInt("online_flg", 0) == 0) ? false : true);
		return data;
	}

	private SquareFriendInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/* 2つのオブジェクトが同じであるかの判定 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof SquareFriendInfo) {
			if (this == obj) {
				return true;
			}
			
			final String tempSquareId = ((SquareFriendInfo) obj).mSquareId;
			// Distinct instances whose ids are null never compare equal; only the same instance
			// matches.
			if (this.mSquareId == null || tempSquareId == null) {
				return false;
			}
			return this.mSquareId.equals(tempSquareId);
		} else {
			return false;
		}
	}

	public String getGameUserName() {
		return this.mGameUserName;
	}
	
	public String getIconUrl() {
		return this.mIconUrl;
	}
	
	public Date getLastAccessDate() {
		return this.mLastAccessDate;
	}
	
	public String getNickName() {
		return this.mNickName;
	}
	
	public String getSquareId() {
		return this.mSquareId;
	}
	
	/* ハッシュコードの生成 */
	@Override
	public int hashCode() {
		// Returns 0 for a null id, which stays consistent with equals comparing ids alone.
		if (mSquareId == null) {
			return 0;
		}
		
		return mSquareId.hashCode();
	}
	
	public boolean isGamePlay() {
		return this.mIsGamePlay;
	}
	
	public boolean isOnline() {
		return this.mIsOnline;
	}
	
	public boolean isVisible() {
		return this.mIsVisible;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mSquareId);
		dest.writeString(mNickName);
		dest.writeString(mIconUrl);
		dest.writeInt(mIsVisible ? 1 : 0);
		dest.writeInt(mIsGamePlay ? 1 : 0);
		dest.writeString(mGameUserName);
		// The date is written as epoch milliseconds, so it must be non-null here.
		dest.writeLong(mLastAccessDate.getTime());
		dest.writeInt(mIsOnline ? 1 : 0);
	}

	SquareFriendInfo(Parcel in) {
		// Reads follow writeToParcel's order: three strings, two ints, a string, a long, then an
		// int.
		this.mSquareId = in.readString();
		this.mNickName = in.readString();
		this.mIconUrl = in.readString();
		this.mIsVisible = in.readInt() == 0 ? false : true;
		this.mIsGamePlay = in.readInt() == 0 ? false : true;
		this.mGameUserName = in.readString();
		this.mLastAccessDate = new Date();
		this.mLastAccessDate.setTime(in.readLong());
		this.mIsOnline = in.readInt() == 0 ? false : true;
	}
	
}

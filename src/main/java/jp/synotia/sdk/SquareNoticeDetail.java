/*
 * Carries one notice's details parsed from a JSON object and moves them between Android components
 * as a Parcelable. createNoticeDetailFromJSON fills the fields, writeToParcel writes them in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package jp.synotia.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class SquareNoticeDetail implements Parcelable {

	/**
	 * Android looks up a public static field by this name to rebuild parcelled objects.
	 */
	public static final Parcelable.Creator CREATOR = new NoticeDetailCreator();
	private String mId = null;
	private String mSquareId = null;
	private String mNickName = null;
	private String mIconUrl = null;
	private String mType = null;
	private String mMessage = null;
	private boolean mReadFlag = false;
	private Date mDate = null;
	private String mGameId = null;
	private String mGameTitle = null;
	private String mGameOutline = null;
	private String mGameIconUrl = null;
	private String mGameUrl = null;
	private String mPlazaId = null;

	/**
	 * Private, so outside code builds instances through createNoticeDetailFromJSON or the Parcel
	 * constructor.
	 */
	private SquareNoticeDetail() {}

	public String getId() {
		return mId;
	}

	public String getSquareId() {
		return mSquareId;
	}

	public String getNickName() {
		return mNickName;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	public String getType() {
		return mType;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isReadFlag() {
		return mReadFlag;
	}

	public Date getDate() {
		return mDate;
	}

	public String getGameId() {
		return mGameId;
	}

	public String getGameTitle() {
		return mGameTitle;
	}

	public String getGameOutline() {
		return mGameOutline;
	}

	public String getGameIconUrl() {
		return mGameIconUrl;
	}

	public String getGameUrl() {
		return mGameUrl;
	}

	public String getPlazaId() {
		return mPlazaId;
	}

	/**
	 * The seven fields read with getString are required and throw JSONException when their key is
	 * missing; the game and hiroba fields stay null when missing or JSON null. mReadFlag is not
	 * read from JSON, so it stays false here.
	 */
	public static SquareNoticeDetail createNoticeDetailFromJSON(JSONObject json)
			throws JSONException {
		SquareNoticeDetail noticeDetail = new SquareNoticeDetail();
		noticeDetail.mId = json.getString("notice_id");
		noticeDetail.mSquareId = json.getString("square_id");
		noticeDetail.mNickName = json.getString("nickname");
		noticeDetail.mIconUrl = json.getString("icon");
		noticeDetail.mType = json.getString("type");
		noticeDetail.mMessage = json.getString("message");
		noticeDetail.mDate = SquareUtil.stringToDate(json.getString("date"));
		if(!json.isNull("game_id")) {
			noticeDetail.mGameId = json.getString("game_id");
		}
		if(!json.isNull("game_name")) {
			noticeDetail.mGameTitle = json.getString("game_name");
		}
		if(!json.isNull("game_outline")) {
			noticeDetail.mGameOutline = json.getString("game_outline");
		}
		if(!json.isNull("game_icon")) {
			noticeDetail.mGameIconUrl = json.getString("game_icon");
		}
		if(!json.isNull("game_url")) {
			noticeDetail.mGameUrl = json.getString("game_url");
		}
		if(!json.isNull("hiroba_id")) {
			noticeDetail.mPlazaId = json.getString("hiroba_id");
		}
		return noticeDetail;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the Parcel constructor exactly, since a Parcel is read by
		// position; a new field has to be added at the same place in both.
		dest.writeString(mId);
		dest.writeString(mSquareId);
		dest.writeString(mNickName);
		dest.writeString(mIconUrl);
		dest.writeString(mType);
		dest.writeString(mMessage);
		// The flag goes out as 1 or 0 and the date as milliseconds since the epoch.
		dest.writeInt(mReadFlag ? 1 : 0);
		dest.writeLong(mDate.getTime());
		dest.writeString(mGameId);
		dest.writeString(mGameTitle);
		dest.writeString(mGameOutline);
		dest.writeString(mGameIconUrl);
		dest.writeString(mGameUrl);
		dest.writeString(mPlazaId);
	}

	SquareNoticeDetail(Parcel p) {
		mId = p.readString();
		mSquareId = p.readString();
		mNickName = p.readString();
		mIconUrl = p.readString();
		mType = p.readString();
		mMessage = p.readString();
		// Only 1 reads back as true, matching how writeToParcel encodes the flag.
		mReadFlag = p.readInt() == 1 ? true : false;
		// The date is rebuilt from the millisecond value written by writeToParcel.
		mDate = new Date();
		mDate.setTime(p.readLong());
		mGameId = p.readString();
		mGameTitle = p.readString();
		mGameOutline = p.readString();
		mGameIconUrl = p.readString();
		mGameUrl = p.readString();
		mPlazaId = p.readString();
	}

	private static final class NoticeDetailCreator implements Creator {

		@Override
		public SquareNoticeDetail[] newArray(int size) {
			return new SquareNoticeDetail[size];
		}

		@Override
		public SquareNoticeDetail createFromParcel(Parcel source) {
			return new SquareNoticeDetail(source);
		}

	}

}

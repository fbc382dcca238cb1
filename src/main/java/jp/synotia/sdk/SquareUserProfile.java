/*
 * Holds the profile the server returns for the current user and carries it across Android Parcels.
 * createUserProfile builds it from the profile JSON. getProfile posts a SquareNetworkTask to the
 * SquareThread handler that calls the profile API and passes the parsed object, or a failure, to
 * the listener. The Parcel constructor and writeToParcel must keep the same field order.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.net.HttpURLConnection;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class SquareUserProfile implements Parcelable {
	private String mSquareId;
	private String mNickName;
	private String mIconUrl;
	private String mUserId;
	private Date mLastAccessDate;
	private String mGameUserName;
	/**
	 * Flags come from JSON as integers, nonzero meaning true, and travel in parcels as 1 or 0.
	 */
	private boolean mIsRegisteredAccount;
	private boolean mIsRegisteredPhoneNumber;
	private boolean mHasAgreedAgreement;
	private String mInviteUrl;



	public SquareUserProfile() {

	}

	/**
	 * Mirrors writeToParcel field by field: the date is rebuilt from its millisecond value, and
	 * each flag is true for any nonzero int.
	 */
	SquareUserProfile(Parcel source) {

		mSquareId = source.readString();
		mNickName = source.readString();
		mIconUrl = source.readString();
		mUserId = source.readString();
		mLastAccessDate = new Date();
		mLastAccessDate.setTime(source.readLong());
		mGameUserName = source.readString();
		mIsRegisteredAccount = source.readInt() != 0;
		mIsRegisteredPhoneNumber = source.readInt() != 0;
		mHasAgreedAgreement = source.readInt() != 0;
		mInviteUrl = source.readString();
	}

	/**
	 * Every key is required, because getString and getInt throw JSONException for a missing key,
	 * so one absent field fails the whole profile. Flags map nonzero to true, so "agreement": 2
	 * gives true and 0 gives false.
	 */
	static SquareUserProfile createUserProfile(String json) throws JSONException {

		JSONObject root = new JSONObject(json);
		SquareUserProfile ret = new SquareUserProfile();
		ret.mSquareId = root.getString("square_id");
		ret.mNickName = root.getString("nickname");
		ret.mIconUrl = root.getString("icon");
		ret.mUserId = root.getString("user_id");
		ret.mLastAccessDate = SquareUtil.stringToDate(root.getString("last_access_date"));
		ret.mGameUserName = root.getString("game_user_name");
		ret.mIsRegisteredAccount = root.getInt("regist_account") != 0;
		ret.mIsRegisteredPhoneNumber = root.getInt("regist_phone_number") != 0;
		ret.mHasAgreedAgreement = root.getInt("agreement") != 0;
		ret.mInviteUrl = root.getString("invite_url");
		return ret;
	}

	public static void getProfile(Context context, OnFinishedListener listener) {

		SquareNetworkTask task = new SquareNetworkTask(context, "get profile", listener) {

			@Override
			public HttpURLConnection callAPI(SquareNetwork handler) {
				return handler.userProfile();
			}
			@Override
			public SquareUserProfile onNetworkResult(String resultBody) {
					// A parse failure is logged and reported with code 1 through fail, and null is
					// returned.
					try {
						return createUserProfile(resultBody);
					}
					catch (JSONException e) {
						SquareLog.e(false, e.getMessage(), e);
						fail(1, e.getMessage());
					}

				return null;
			}
		};

		SquareThread.getHandler().post(task);
	}

	//<-Parcelable->//

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(mSquareId);
		dest.writeString(mNickName);
		dest.writeString(mIconUrl);
		dest.writeString(mUserId);
		// The date is written as milliseconds, so mLastAccessDate must be set before this runs;
		// the no-argument constructor leaves it unset.
		dest.writeLong(mLastAccessDate.getTime());
		dest.writeString(mGameUserName);
		dest.writeInt(mIsRegisteredAccount ? 1 : 0);
		dest.writeInt(mIsRegisteredPhoneNumber ? 1 : 0);
		dest.writeInt(mHasAgreedAgreement ? 1 : 0);
		dest.writeString(mInviteUrl);
	}

    /**
     * Parcelable needs this to rebuild instances through the Parcel constructor.
     */
    public static final Creator<SquareUserProfile> CREATOR = new Creator<SquareUserProfile>() {

        @Override
        public SquareUserProfile createFromParcel(Parcel source) {

        	return new SquareUserProfile(source);
        }

        @Override
        public SquareUserProfile[] newArray(int size) {
            return new SquareUserProfile[size];
        }
    };

	public String getSquareId() {
		return mSquareId;
	}

	public String getNickName() {
		return mNickName;
	}

	public void setNickName(String nickname) {
		mNickName = nickname;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	public void setIconUrl(String iconUrl) {
		mIconUrl = iconUrl;
	}

	public String getUserId() {
		return mUserId;
	}

	public Date getLastAccessDate() {
		return mLastAccessDate;
	}

	public String getGameUserName() {
		return mGameUserName;
	}

	public boolean isRegisteredAccount() {
		return mIsRegisteredAccount;
	}

	public boolean isRegisteredPhoneNumber() {
		return mIsRegisteredPhoneNumber;
	}

	public boolean hasAgreedAgreement() {
		return mHasAgreedAgreement;
	}

	/**
	 * Sets only the local flag; nothing here tells the server.
	 */
	public void agreeAgreement() {
		mHasAgreedAgreement = true;
	}

	public String getInviteUrl() {
		return mInviteUrl;
	}



}

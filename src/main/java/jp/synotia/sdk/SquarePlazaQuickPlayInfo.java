/*
 * Holds the details of one quick-play plaza, built from a server JSON object and carried between
 * Android components as a Parcelable. Id, name, status and rule fields are delegated to a wrapped
 * SquarePlazaInfo. Admin data, rule outline, dates, waiting time, player count and the member list
 * are kept here. updateMemberList posts a network task that fetches the current player list. On
 * success it overwrites the status, player count and members of this same instance before handing
 * it to the listener.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.net.HttpURLConnection;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SquarePlazaQuickPlayInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public final SquarePlazaQuickPlayInfo createFromParcel(Parcel source) {
			return new SquarePlazaQuickPlayInfo(source);
		}

		@Override
		public final SquarePlazaQuickPlayInfo[] newArray(int size) {
			return new SquarePlazaQuickPlayInfo[size];
		}
	};

	private SquarePlazaInfo mBaseInfo;
	private String mAdminId;
	private String mAdminName;
	private String mAdminIconUrl;
	private String mRuleOutline;
	private Date mStartDate = null;
	private Date mEndDate = null;
	private int mTimeLeft;
	private int mPlayerNum;
	private MemberData[] mMembers;

	private SquarePlazaQuickPlayInfo() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Dates come back from their
	 * millisecond values, so a date written as epoch 0 returns as epoch 0, not null.
	 */
	SquarePlazaQuickPlayInfo(Parcel source) {
		mBaseInfo = source.readParcelable(SquarePlazaInfo.class.getClassLoader());
		mAdminId = source.readString();
		mAdminName = source.readString();
		mAdminIconUrl = source.readString();
		mRuleOutline = source.readString();
		mStartDate = new Date(source.readLong());
		mEndDate = new Date(source.readLong());
		mTimeLeft = source.readInt();
		mPlayerNum = source.readInt();
		mMembers = (MemberData[])source.createTypedArray(MemberData.CREATOR);
	}

	/**
	 * Every listed key is required, and a missing key or wrong type throws JSONException with no
	 * object returned. The same JSON object also feeds the wrapped SquarePlazaInfo.
	 */
	public static SquarePlazaQuickPlayInfo createFromJSON(JSONObject json) throws JSONException {
		SquarePlazaQuickPlayInfo result = new SquarePlazaQuickPlayInfo();
		result.mBaseInfo = SquarePlazaInfo.createFromJSON(json);
		result.mAdminId = json.getString("admin_square_id");
		result.mAdminName = json.getString("admin_name");
		result.mAdminIconUrl = json.getString("admin_icon");
		result.mRuleOutline = json.getString("rule_outline");
		// A null or absent date becomes new Date(0) rather than null, so writeToParcel can always
		// call getTime on both dates.
		if (!json.isNull("start_date")) {
			result.mStartDate = SquareUtil.stringToDate(json.getString("start_date"));
		} else {
			result.mStartDate = new Date(0);
		}
		if (!json.isNull("end_date")) {
			result.mEndDate = SquareUtil.stringToDate(json.getString("end_date"));
		} else {
			result.mEndDate = new Date(0);
		}
		result.mTimeLeft = json.getInt("wait_rest_time");
		result.mPlayerNum = json.getInt("player_count");
		result.mMembers = MemberData.createFromJSONArray(json.getJSONArray("player_list"));
		return result;
	}

	/**
	 * Refreshes only the plaza status, player count and members; dates, time left and admin data
	 * keep their values from createFromJSON. A JSONException can leave the object partly updated,
	 * for example with the status already changed when player_list is missing.
	 */
	final void updateFromJSON(JSONObject json) throws JSONException {
		mBaseInfo.setPlazaStatusString(json.getString("hiroba_status"));
		mPlayerNum = json.getInt("player_count");
		mMembers = MemberData.createFromJSONArray(json.getJSONArray("player_list"));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAdminIconUrl() {
		return mAdminIconUrl;
	}

	public String getAdminId() {
		return mAdminId;
	}

	public String getAdminName() {
		return mAdminName;
	}

	public Date getEndDate() {
		return mEndDate;
	}

	public String getId() {
		return mBaseInfo.getId();
	}

	public MemberData[] getMemberData() {
		return mMembers;
	}

	public String getName() {
		return mBaseInfo.getName();
	}

	public int getPlayerNum() {
		return mPlayerNum;
	}

	public int getPlazaStatus() {
		return mBaseInfo.getPlazaStatus();
	}

	public int getPublishTarget() {
		return mBaseInfo.getPublishTarget();
	}

	public String getRuleId() {
		return mBaseInfo.getRuleId();
	}

	public String getRuleName() {
		return mBaseInfo.getRuleName();
	}

	public String getRuleOutline() {
		return mRuleOutline;
	}

	public int getRuleType() {
		return mBaseInfo.getRuleType();
	}

	public Date getStartDate() {
		return mStartDate;
	}

	public int getTimeLeft() {
		return mTimeLeft;
	}

	/**
	 * Starts an asynchronous refresh by posting a network task to the SquareThread handler and
	 * returns that task at once. The listener later receives this same instance, updated when the
	 * call succeeded.
	 */
	public SquareTask updateMemberList(Context context, final OnFinishedListener listener) {
		// Copied into a final local so the anonymous task can use the plaza id in its API call.
		final String id = getId();
		SquareNetworkTask<JSONObject> task = new SquareNetworkTask<JSONObject>(context, "update quick play player list") {
			@Override
			public HttpURLConnection callAPI(SquareNetwork network) {
				return network.hirobaQuickJoinPlayerList(id);
			}

			@Override
			public void onFinished(int resultCode, JSONObject result, String error) {
				// Only a zero result code is treated as success. If applying the response throws,
				// the code becomes 1 and the error becomes the exception message, so a failed
				// update is not reported as 0. A null listener is allowed, and the update is still
				// applied.
				if (resultCode == 0) {
					try {
						updateFromJSON(result);
					} catch (JSONException e) {
						SquareLog.e(false, e.getMessage(), e);
						resultCode = 1;
						error = e.getMessage();
					}
				}
				if (listener != null) {
					listener.onFinished(resultCode, SquarePlazaQuickPlayInfo.this, error);
				}
			}

			@Override
			public JSONObject onNetworkResult(String result) {
				// On malformed response text, fail(1, message) is called and null is returned
				// instead of throwing.
				JSONObject json = null;
				try {
					json = new JSONObject(result);
				} catch (JSONException e) {
					SquareLog.e(false, e.getMessage(), e);
					fail(1, e.getMessage());
				}
				return json;
			}
		};
		SquareThread.getHandler().post(task);
		return task;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the parcel constructor. Both dates are stored as milliseconds and
		// must be non-null, which createFromJSON and the parcel constructor ensure.
		dest.writeParcelable(mBaseInfo, 0);
		dest.writeString(mAdminId);
		dest.writeString(mAdminName);
		dest.writeString(mAdminIconUrl);
		dest.writeString(mRuleOutline);
		dest.writeLong(mStartDate.getTime());
		dest.writeLong(mEndDate.getTime());
		dest.writeInt(mTimeLeft);
		dest.writeInt(mPlayerNum);
		dest.writeTypedArray(mMembers, 0);
	}

	/**
	 * One player in the member list, parsed from each entry of player_list and parcelled as three
	 * strings in a fixed order.
	 */
	static class MemberData implements Parcelable {
		public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
			@Override
			public final MemberData createFromParcel(Parcel source) {
				return new MemberData(source);
			}

			@Override
			public final MemberData[] newArray(int size) {
				return new MemberData[size];
			}
		};

		/** スクエアユーザーID	*/
		String mSquareId;

		/** スクエアユーザーネーム	*/
		String mUserName;

		/** スクエアユーザーアイコン画像URL	*/
		String mIconUrl;

		MemberData() {
		}

		MemberData(Parcel source) {
			mSquareId = source.readString();
			mUserName = source.readString();
			mIconUrl = source.readString();
		}

		static MemberData createFromJSON(JSONObject json) throws JSONException {
			MemberData result = new MemberData();
			result.mSquareId = json.getString("square_id");
			result.mUserName = json.getString("nickname");
			result.mIconUrl = json.getString("icon");
			return result;
		}

		/**
		 * The result has the same length as the JSON array, so an empty array gives an empty
		 * result. Any entry missing one of the three keys aborts the whole list with
		 * JSONException.
		 */
		static MemberData[] createFromJSONArray(JSONArray array) throws JSONException {
			MemberData[] result = new MemberData[array.length()];
			for (int i = 0; i < array.length(); i++) {
				result[i] = createFromJSON(array.getJSONObject(i));
			}
			return result;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(mSquareId);
			dest.writeString(mUserName);
			dest.writeString(mIconUrl);
		}
	}
}

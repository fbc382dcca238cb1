/*
 * Describes the rules a plaza can be created with; they are parsed from a JSON array of rule
 * objects and passed around as a Parcelable. Each rule keeps its allowed time limits, default
 * values, a target bit mask and a list of player-count choices with display text. Minimum and
 * maximum player counts are recomputed from that list on each call. Formatted time-limit strings
 * are produced from the stored numbers through SquareUtil.
 */
package jp.synotia.sdk;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SquarePlazaRuleInfo implements Parcelable {
	/**
	 * Bit flags combined in mTargetFlag; a rule open to both targets holds 1 | 2 = 3.
	 */
	public static final int TARGET_FLAG_ALL = 1;
	public static final int TARGET_FLAG_FRIEND = 1 << 1;
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public final SquarePlazaRuleInfo createFromParcel(Parcel source) {
			return new SquarePlazaRuleInfo(source);
		}

		@Override
		public final SquarePlazaRuleInfo[] newArray(int size) {
			return new SquarePlazaRuleInfo[size];
		}
	};

	private String mId;
	private String mName;
	private String mOutline;
	private int mDefaultMaxPlayers;
	private int[] mTimeLimit;
	private int mDefaultTimeLimit;
	private boolean mIsDefault;
	private int mTargetFlag;
	private PlayerCountInfo[] mPlayerCountInfoArray;

	private SquarePlazaRuleInfo() {
	}

	SquarePlazaRuleInfo(Parcel source) {
		mId = source.readString();
		mName = source.readString();
		mOutline = source.readString();
		mDefaultMaxPlayers = source.readInt();
		mTimeLimit = source.createIntArray();
		mDefaultTimeLimit = source.readInt();
		mIsDefault = source.readInt() != 0;
		mTargetFlag = source.readInt();
		mPlayerCountInfoArray = (PlayerCountInfo[])source.createTypedArray(PlayerCountInfo.CREATOR);
	}

	/**
	 * Returns a raw ArrayList whose elements are SquarePlazaRuleInfo; an empty JSON array gives an
	 * empty list.
	 */
	public static ArrayList createFromJSON(String json) throws JSONException {
		return createFromJSON(new JSONArray(json));
	}

	/**
	 * A missing key in any rule object throws JSONException, and the rules already read are
	 * discarded with the list.
	 */
	public static ArrayList createFromJSON(JSONArray array) throws JSONException {
		ArrayList result = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			SquarePlazaRuleInfo info = new SquarePlazaRuleInfo();
			info.mId = json.getString("rule_id");
			info.mName = json.getString("rule_name");
			info.mOutline = json.getString("rule_outline");
			info.mDefaultMaxPlayers = json.getInt("default_max_player_count");
			String timeLimit = json.getString("timelimit");
			info.mDefaultTimeLimit = json.getInt("default_timelimit");
			// The timelimit value is a comma-separated list of integers, so "30,60,90" gives {30,
			// 60, 90}. A part that is not an integer throws NumberFormatException, which is not a
			// JSONException.
			String[] timeLimitStrings = timeLimit.split(",");
			info.mTimeLimit = new int[timeLimitStrings.length];
			for (int j = 0; j < timeLimitStrings.length; j++) {
				info.mTimeLimit[j] = Integer.parseInt(timeLimitStrings[j]);
			}
			info.mIsDefault = json.getInt("default_flg") != 0;
			info.mTargetFlag = targetFlag(json.getInt("target_hiroba"));
			info.mPlayerCountInfoArray = PlayerCountInfo.createFromJSONArray(json.getJSONArray("player_count"));
			result.add(info);
		}
		return result;
	}

	/**
	 * Keeps the larger value when min is false and the smaller when min is true. Example with
	 * players 2, 4, 3: max goes 0 to 2 to 4 and stays 4, while min goes from Integer.MAX_VALUE to
	 * 2 and stays 2. With no choices, min is Integer.MAX_VALUE and max is 0.
	 */
	private int getMinOrMaxPlayers(boolean min) {
		int result = min ? Integer.MAX_VALUE : 0;
		for (PlayerCountInfo info : mPlayerCountInfoArray) {
			if (result < info.mPlayers) {
				if (!min) {
					result = info.mPlayers;
				}
			} else {
				if (min) {
					result = info.mPlayers;
				}
			}
		}
		return result;
	}

	/**
	 * Maps the server target code to flags: 1 gives TARGET_FLAG_ALL, 2 gives TARGET_FLAG_FRIEND,
	 * and any other value gives both bits.
	 */
	private static int targetFlag(int target) {
		int result = 0;
		switch (target) {
			case 1:
				result = TARGET_FLAG_ALL;
				break;

			case 2:
				result = TARGET_FLAG_FRIEND;
				break;

			default:
				result = TARGET_FLAG_ALL | TARGET_FLAG_FRIEND;
		}
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getDefaultMaxPlayers() {
		return mDefaultMaxPlayers;
	}

	public int getDefaultTimeLimit() {
		return mDefaultTimeLimit;
	}

	/**
	 * Produces one display string per stored limit, in the same order as getTimeLimits, so index i
	 * of both arrays refers to the same limit.
	 */
	public String[] getFormattedTimeLimits(Resources res) {
		String[] array = new String[mTimeLimit.length];
		int index = 0;
		for (int timeLimit : mTimeLimit) {
			array[index++] = SquareUtil.createTimelimitString(res, timeLimit);
		}
		return array;
	}

	public String getId() {
		return mId;
	}

	public int getMaxPlayers() {
		return getMinOrMaxPlayers(false);
	}

	public int getMinPlayers() {
		return getMinOrMaxPlayers(true);
	}

	public String getName() {
		return mName;
	}

	public String getOutline() {
		return mOutline;
	}

	/**
	 * Returns the position of the first choice whose player count equals the argument. When none
	 * matches it also returns 0, the same as a match at the first choice.
	 */
	public int getPlayerCountIndex(int playerCount) {
		for (int i = 0; i < mPlayerCountInfoArray.length; i++) {
			if (playerCount == mPlayerCountInfoArray[i].mPlayers) {
				return i;
			}
		}
		return 0;
	}

	public PlayerCountInfo[] getPlayerCountInfoArray() {
		return mPlayerCountInfoArray;
	}

	public int getTargetFlag() {
		return mTargetFlag;
	}

	public int[] getTimeLimits() {
		return mTimeLimit;
	}

	public boolean isDefaultRule() {
		return mIsDefault;
	}

	/**
	 * Uses the outline as the text form, so any display that relies on toString shows the rule
	 * outline.
	 */
	@Override
	public String toString() {
		return mOutline;
	}

	/**
	 * Field order must match the parcel constructor; the boolean is written as 1 or 0 and read
	 * back as non-zero.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mId);
		dest.writeString(mName);
		dest.writeString(mOutline);
		dest.writeInt(mDefaultMaxPlayers);
		dest.writeIntArray(mTimeLimit);
		dest.writeInt(mDefaultTimeLimit);
		dest.writeInt(mIsDefault ? 1 : 0);
		dest.writeInt(mTargetFlag);
		dest.writeTypedArray(mPlayerCountInfoArray, 0);
	}

	/**
	 * One selectable player count with its display text, parsed from each object of a rule's
	 * player_count array.
	 */
	public static class PlayerCountInfo implements Parcelable {
		public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
			@Override
			public final PlayerCountInfo createFromParcel(Parcel source) {
				return new PlayerCountInfo(source);
			}

			@Override
			public final PlayerCountInfo[] newArray(int size) {
				return new PlayerCountInfo[size];
			}
		};

		int mPlayers;
		String mText;

		public PlayerCountInfo(int playerCount, String text) {
			mPlayers = playerCount;
			mText = text;
		}

		PlayerCountInfo(Parcel source) {
			mPlayers = source.readInt();
			mText = source.readString();
		}

		public static PlayerCountInfo createFromJSON(JSONObject json) throws JSONException {
			int num = json.getInt("num");
			String text = json.getString("text");
			return new PlayerCountInfo(num, text);
		}

		public static PlayerCountInfo[] createFromJSONArray(JSONArray array) throws JSONException {
			PlayerCountInfo[] result = new PlayerCountInfo[array.length()];
			for (int i = 0; i < array.length(); i++) {
				result[i] = PlayerCountInfo.createFromJSON(array.getJSONObject(i));
			}
			return result;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(mPlayers);
			dest.writeString(mText);
		}
	}

}

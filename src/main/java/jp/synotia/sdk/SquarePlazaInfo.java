/*
 * Holds one plaza's details for display. An instance is built either from a server JSON object by
 * createFromJSON or from a Parcel, and writeToParcel writes it back to a Parcel. createFromJSON
 * turns server strings into small int codes for plaza status, user status, rule type and publish
 * target, and fills absent optional keys with fixed defaults. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order, with booleans stored as 1
 * or 0 ints. After creation only setPlazaStatusString changes an instance; everything else is read
 * through getters.
 */
package jp.synotia.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

class SquarePlazaInfo implements Parcelable {
    private String mId;
    private String mName;
    private String mRuleId;
    private String mRuleName;
    private int mPlazaStatus;
    private int mUserStatus;
    private int mFeatureId;
    private String mFeatureName;
    private int mTimelimit;
    private String mMessage;
    private int mRank;
    private String mInviterSquareId;
    private String mInviterName;

    /**
     * Holds one of the four RULE_TYPE_ constants below, mapped from the rule_type string in
     * createFromJSON.
     */
    private int mRuleType;
    public static final int RULE_TYPE_RANKING  = 0;
    public static final int RULE_TYPE_RAID     = 1;
    public static final int RULE_TYPE_ONECHANCE = 2;
    public static final int RULE_TYPE_MATCH    = 3;
    private boolean mIsOfficial;
    private String mOfficialIconUrl;
    private int mPublishTarget;
    private boolean mIsPlayable;
    private boolean mIsQuickPlay;

    /**
     * The Parcelable framework finds this static field by name to rebuild instances, and it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR =
            new SquarePlazaInfoCreator();

    /**
     * Used only by createFromJSON, which assigns every field itself.
     */
    private SquarePlazaInfo() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field in
     * one place but not the other shifts every later read.
     */
    SquarePlazaInfo(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mRuleId = in.readString();
        mRuleName = in.readString();
        mPlazaStatus = in.readInt();
        mUserStatus = in.readInt();
        mFeatureId = in.readInt();
        mFeatureName = in.readString();
        mTimelimit = in.readInt();
        mMessage = in.readString();
        mRank = in.readInt();
        mInviterSquareId = in.readString();
        mInviterName = in.readString();
        mRuleType = in.readInt();
        mIsOfficial = in.readInt() != 0;
        mOfficialIconUrl = in.readString();
        mPublishTarget = in.readInt();
        mIsPlayable = in.readInt() != 0;
        mIsQuickPlay = in.readInt() != 0;
    }

    /**
     * If hiroba_id, hiroba_name, rule_id, rule_name, rule_type or publish_target is missing,
     * getString throws JSONException, which propagates to the caller and no object is returned.
     */
    public static SquarePlazaInfo createFromJSON(JSONObject jsonObj) throws JSONException {
        SquarePlazaInfo info = new SquarePlazaInfo();
        info.mId = jsonObj.getString("hiroba_id");
        info.mName = jsonObj.getString("hiroba_name");
        info.mRuleId = jsonObj.getString("rule_id");
        info.mRuleName = jsonObj.getString("rule_name");

        info.mPlazaStatus = statusValueFromString(jsonObj.optString(
                "hiroba_status", null));

        // A missing user_status and join both give 0, invite gives 1, approval gives 2, and any
        // other string gives 3.
        String jsonUserStatus = jsonObj.optString("user_status", null);
        if (jsonUserStatus == null) {
            info.mUserStatus = 0;
        } else if (jsonUserStatus.equals("join")) {
            info.mUserStatus = 0;
        } else if (jsonUserStatus.equals("invite")) {
            info.mUserStatus = 1;
        } else if (jsonUserStatus.equals("approval")) {
            info.mUserStatus = 2;
        } else {
            info.mUserStatus = 3;
        }

        // When feature_id is present and not null, feature_name becomes required as well;
        // otherwise the id falls back to -1 with no name.
        if (jsonObj.isNull("feature_id") == false) {
            info.mFeatureId = jsonObj.getInt("feature_id");
            info.mFeatureName = jsonObj.getString("feature_name");
        } else {
            info.mFeatureId = -1;
            info.mFeatureName = null;
        }

        // An absent timelimit reads as 0 and an absent rank reads as -1.
        info.mTimelimit = jsonObj.optInt("timelimit", 0);
        info.mMessage = jsonObj.optString("message", null);
        info.mRank = jsonObj.optInt("rank", -1);

        if (jsonObj.isNull("invite_square_id") == false) {
            info.mInviterSquareId = jsonObj.getString("invite_square_id");
        } else {
            info.mInviterSquareId = null;
        }

        if (jsonObj.isNull("invite_nickname") == false) {
            info.mInviterName = jsonObj.getString("invite_nickname");
        } else {
            info.mInviterName = null;
        }

        // Any rule_type other than raid, onechance or match, including an unknown string, maps to
        // RULE_TYPE_RANKING.
        String jsonRuleType = jsonObj.getString("rule_type");

        if (jsonRuleType.equals("raid")) {
            info.mRuleType = RULE_TYPE_RAID;
        } else if (jsonRuleType.equals("onechance")) {
            info.mRuleType = RULE_TYPE_ONECHANCE;
        } else if (jsonRuleType.equals("match")) {
            info.mRuleType = RULE_TYPE_MATCH;
        } else {
            info.mRuleType = RULE_TYPE_RANKING;
        }

        int jsonIsOffictal = jsonObj.optInt("official_flg", 0);
        info.mIsOfficial = (jsonIsOffictal != 0);

        // The icon URL is kept for official plazas and also for match plazas that are not
        // official. For example, official_flg 0 with rule_type match still reads official_pict,
        // and optString turns an absent key into an empty string.
        if (!info.mIsOfficial && info.mRuleType != RULE_TYPE_MATCH) {
            info.mOfficialIconUrl = null;
        } else {
            info.mOfficialIconUrl = jsonObj.optString("official_pict");
        }
        // Exactly all gives 0; any other value gives 1.
        String strPublishTarget = jsonObj.getString("publish_target");
        if (strPublishTarget.equals("all")) {
            info.mPublishTarget = 0;
        } else {
            info.mPublishTarget = 1;
        }
        // playable_flg defaults to 1, so a plaza is playable unless the server sends 0; quick_flg
        // defaults to 0.
        info.mIsPlayable = jsonObj.optInt("playable_flg", 1) != 0;

        info.mIsQuickPlay = jsonObj.optInt("quick_flg", 0) != 0;
        return info;
    }

    /**
     * Maps a status string to a code: open gives 0, null or wait gives 1, and anything else gives
     * 2. So a missing hiroba_status counts the same as wait.
     */
    private static int statusValueFromString(String status) {
        if (status == null) {
            return 1;
        }

        if (status.equals("open")) {
            return 0;
        }

        if (status.equals("wait")) {
            return 1;
        }

        return 2;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Delegates the lookup to SquareFeatureInfo with the stored id, which is -1 when the JSON had
     * no feature.
     */
    public int getFeatureIconId() {
        return SquareFeatureInfo.getFeatureIconId(mFeatureId);
    }

    public int getFeatureId() {
        return mFeatureId;
    }

    public String getFeatureName() {
        return mFeatureName;
    }

    public String getId() {
        return mId;
    }

    public String getInviterName() {
        return mInviterName;
    }

    public String getInviterSquareId() {
        return mInviterSquareId;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getName() {
        return mName;
    }

    public String getOfficialIconUrl() {
        return mOfficialIconUrl;
    }

    public int getPlazaStatus() {
        return mPlazaStatus;
    }

    public int getPublishTarget() {
        return mPublishTarget;
    }

    public int getRank() {
        return mRank;
    }

    public String getRuleId() {
        return mRuleId;
    }

    public String getRuleName() {
        return mRuleName;
    }

    public int getRuleType() {
        return mRuleType;
    }

    public int getTimelimit() {
        return mTimelimit;
    }

    public int getUserStatus() {
        return mUserStatus;
    }

    public boolean isMatchMode() {
        // マッチングモードであるか確認します。

        return mRuleType == RULE_TYPE_MATCH;
    }

    public boolean isOfficial() {
        return mIsOfficial;
    }

    public boolean isPlayable() {
        return mIsPlayable;
    }

    public boolean isQuickPlay() {
        return mIsQuickPlay;
    }

    /**
     * Uses the same mapping as parsing, so a null status becomes 1.
     */
    public void setPlazaStatusString(String status) {
        mPlazaStatus = statusValueFromString(status);
    }

    /**
     * The field order here is the contract the Parcel constructor relies on; booleans are written
     * as 1 or 0.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mRuleId);
        dest.writeString(mRuleName);
        dest.writeInt(mPlazaStatus);
        dest.writeInt(mUserStatus);
        dest.writeInt(mFeatureId);
        dest.writeString(mFeatureName);
        dest.writeInt(mTimelimit);
        dest.writeString(mMessage);
        dest.writeInt(mRank);
        dest.writeString(mInviterSquareId);
        dest.writeString(mInviterName);
        dest.writeInt(mRuleType);
        dest.writeInt(mIsOfficial ? 1 : 0);
        dest.writeString(mOfficialIconUrl);
        dest.writeInt(mPublishTarget);
        dest.writeInt(mIsPlayable ? 1: 0);
        dest.writeInt(mIsQuickPlay ? 1 : 0);
    }
}

/*
 * Collects plaza settings through setters, starting from fixed defaults, and carries them between
 * components as a Parcelable. The Parcel constructor and writeToParcel must keep the same field
 * order, with booleans stored as 1 or 0 ints.
 */
package jp.synotia.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

class SquarePlazaInputData implements Parcelable {
    private int mTarget;
    private int mFeatureId;
    private String mRuleId;
    /**
     * Holds SquareFriendInfo objects. getMemberIdList casts every element to that type and
     * parceling uses its CREATOR, so elements of any other type fail there.
     */
    private ArrayList mMemberList;
    private String mName;
    private int mTimelimit;
    private int mMinPlayers;
    private int mMaxPlayers;
    private boolean mUsesBbs;
    private boolean mIsApproval;

    /**
     * Values for mTarget; the default constructor uses TYPE_ALL.
     */
    public static final int TYPE_ALL    = 0;
    public static final int TYPE_FRIEND = 1;

    public static final Parcelable.Creator CREATOR =
            new SquarePlazaInputDataCreator();

    /**
     * Everything starts empty, null or zero except usesBbs, which starts true. The member list
     * starts as an empty list rather than null.
     */
    public SquarePlazaInputData() {
        mTarget = TYPE_ALL;
        mFeatureId = 0;
        mRuleId = null;
        mMemberList = new ArrayList();
        mName = null;
        mTimelimit = 0;
        mMinPlayers = 0;
        mMaxPlayers = 0;
        mUsesBbs = true;
        mIsApproval = false;
    }

    /**
     * Reads in the same order writeToParcel writes. The member list is rebuilt with
     * SquareFriendInfo.CREATOR to match writeTypedList.
     */
    SquarePlazaInputData(Parcel in) {
        mTarget = in.readInt();
        mFeatureId = in.readInt();
        mRuleId = in.readString();
        mMemberList = in.createTypedArrayList(SquareFriendInfo.CREATOR);
        mName = in.readString();
        mTimelimit = in.readInt();
        mMinPlayers = in.readInt();
        mMaxPlayers = in.readInt();
        mUsesBbs = in.readInt() != 0;
        mIsApproval = in.readInt() != 0;
    }

    @Override public int describeContents() {
        return 0;
    }

    public int getFeatureId() {
        return mFeatureId;
    }

    public int getMaxPlayers() {
        return mMaxPlayers;
    }

    /**
     * Builds a new list of square ids in member order. For example, two friends give a two-element
     * id list, and an empty member list gives an empty list.
     */
    public ArrayList getMemberIdList() {
        ArrayList list = new ArrayList(mMemberList.size());

        for (int i = 0; i < mMemberList.size(); i++) {
            SquareFriendInfo friend = (SquareFriendInfo) mMemberList.get(i);
            list.add(friend.getSquareId());
        }

        return list;
    }

    /**
     * Returns the stored list itself, so callers add or remove members by changing it directly.
     */
    public ArrayList getMemberList() {
        return mMemberList;
    }

    public int getMinPlayers() {
        return mMinPlayers;
    }

    public String getName() {
        return mName;
    }

    public String getRuleId() {
        return mRuleId;
    }

    public int getTarget() {
        return mTarget;
    }

    public int getTimelimit() {
        return mTimelimit;
    }

    public boolean isApproval() {
        return mIsApproval;
    }

    public void setFeatureId(int featureId) {
        mFeatureId = featureId;
    }

    public void setIsApproval(boolean isApproval) {
        mIsApproval = isApproval;
    }

    public void setMaxPlayers(int maxPlayers) {
        mMaxPlayers = maxPlayers;
    }

    public void setMinPlayers(int minPlayers) {
        mMinPlayers = minPlayers;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRuleId(String ruleId) {
        mRuleId = ruleId;
    }

    public void setTarget(int target) {
        mTarget = target;
    }

    public void setTimelimit(int timelimit) {
        mTimelimit = timelimit;
    }

    public void setUsesBbs(boolean usesBbs) {
        mUsesBbs = usesBbs;
    }

    public boolean usesBbs() {
        return mUsesBbs;
    }

    /**
     * The order must mirror the Parcel constructor.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTarget);
        dest.writeInt(mFeatureId);
        dest.writeString(mRuleId);
        dest.writeTypedList(mMemberList);
        dest.writeString(mName);
        dest.writeInt(mTimelimit);
        dest.writeInt(mMinPlayers);
        dest.writeInt(mMaxPlayers);
        dest.writeInt(mUsesBbs ? 1 : 0);
        dest.writeInt(mIsApproval ? 1 : 0);
    }
}

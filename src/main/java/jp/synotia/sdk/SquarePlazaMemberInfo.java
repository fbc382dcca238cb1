/*
 * Parses a plaza ranking response into a player count, the user's own rank, and one MemberData per
 * ranking entry in the order the server sends them. The object is only read after createFromJSON.
 */
package jp.synotia.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SquarePlazaMemberInfo {
    /**
     * Used when the user's rank or an entry's rank is absent.
     */
    public static final int RANK_NOT_STARTED = -1;
    private int mPlayerNum;
    private int mRank;
    private MemberData mMembers[];

    private SquarePlazaMemberInfo() {
    }

    /**
     * player_count and ranking_data are required, as are score, square_id, username, icon and
     * is_friend in each entry. Any missing one throws JSONException and no object is returned. An
     * empty ranking_data gives a zero-length array.
     */
    public static SquarePlazaMemberInfo createFromJSON(JSONObject jsonObj) throws JSONException {
        SquarePlazaMemberInfo info = new SquarePlazaMemberInfo();
        info.mPlayerNum = jsonObj.getInt("player_count");
        info.mRank = jsonObj.optInt("user_rank", RANK_NOT_STARTED);
        JSONArray jsonArray = jsonObj.getJSONArray("ranking_data");
        info.mMembers = new MemberData[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonMemberData = jsonArray.getJSONObject(i);
            // MemberData is an inner class, so each instance is created bound to this info object.
            MemberData pmd = info.new MemberData();
            pmd.mRank = jsonMemberData.optInt("rank", RANK_NOT_STARTED);
            pmd.mScore = jsonMemberData.getString("score");
            pmd.mSquareId = jsonMemberData.getString("square_id");
            pmd.mUserName = jsonMemberData.getString("username");
            pmd.mIconUrl = jsonMemberData.getString("icon");
            pmd.mIsFriend = jsonMemberData.getInt("is_friend") != 0;
            info.mMembers[i] = pmd;
        }
        return info;
    }

    /**
     * Returns the internal array, not a copy.
     */
    public MemberData[] getMemberData() {
        return mMembers;
    }

    public int getMemberDataCount() {
        return mMembers.length;
    }

    public int getPlayerNum() {
        return mPlayerNum;
    }

    public int getRank() {
        return mRank;
    }

    /** 広場のメンバーデータ */
    class MemberData {
        /** 順位（rankがnullの場合-1） */
        int mRank;
        /** 得点 */
        String mScore;
        /** スクエアID */
        String mSquareId;
        /** ユーザー名 */
        String mUserName;
        /** アイコンURL */
        String mIconUrl;
        /** フレンドか */
        boolean mIsFriend;

        MemberData() {
        }
    }
}

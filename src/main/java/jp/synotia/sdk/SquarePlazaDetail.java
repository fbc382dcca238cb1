/*
 * Holds one plaza's detail as parsed from a JSON object. General plaza data is delegated to a
 * SquarePlazaInfo built from the same object, while game, admin, rule, score and ranking fields
 * are read here. createFromJSON is the only way to build an instance, and afterwards only the
 * target score can change. Required keys are read with getString, getInt or getJSONArray, so a
 * missing one makes parsing throw JSONException, while optional keys fall back to defaults or stay
 * null.
 */
package jp.synotia.sdk;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SquarePlazaDetail {
	/**
	 * Values of mPublishTarget; they also index TARGET_TEXT_IDS, so the order of that array must
	 * match these numbers.
	 */
	public static final int PUBLISH_TARGET_EVERYONE = 0;
	public static final int PUBLISH_TARGET_FRIEND = 1;
	/**
	 * Stands in for the user's or a member's rank when the JSON gives none.
	 */
	public static final int RANK_INVALID = -1;
	public static final int[] TARGET_TEXT_IDS = {
			R.string.jp_synotia_sdk_square_label_plaza_type_open,
			R.string.jp_synotia_sdk_square_label_plaza_type_friend };

	/**
	 * One ranking entry, stored in the same order as the ranking_data array.
	 */
	static class MemberData {
		String mSquareId;
		String mUserName;
		String mIconUrl;
		int mRank;
		String mScore;
		boolean mIsFriend;
	}

	private SquarePlazaInfo mInfo = null;
	private String mGameId;
	private String mGameTitle;
	private String mAdminId;
	private String mAdminName;
	private String mAdminIconUrl;
	private String mGameIconUrl;
	private int mPublishTarget;
	private boolean mHasUnapproved;
	private boolean mUsesBbs;
	private String mRuleOutline;
	private Date mStartDate = null;

	private MemberData[] mMembers;
	private int mPlayerNum;
	private int mRank;
	private String mScore;
	private int mUnplayedMemberCount;
	private String mRemainingScore;
	private String mTotalScore;
	private String mTargetScore;
	/**
	 * True only for a raid plaza (rule type 1) whose JSON has a non-null total_score.
	 */
	private boolean mIsCountupRaid = false;

	private SquarePlazaDetail() {

	}

	public static SquarePlazaDetail createFromJSON(final JSONObject json)
			throws JSONException {
		final SquarePlazaDetail instance = new SquarePlazaDetail();
		// mInfo must be set first, because isRaid below reads the rule type from it.
		instance.mInfo = SquarePlazaInfo.createFromJSON(json);
		instance.mGameId = json.getString("game_id");
		instance.mGameTitle = json.getString("game_name");
		instance.mGameIconUrl = json.getString("game_icon");
		instance.mAdminId = json.getString("admin_square_id");
		instance.mAdminName = json.getString("admin_name");
		instance.mAdminIconUrl = json.getString("admin_icon");
		instance.mRuleOutline = json
				.getString("rule_outline");
		// Only the exact string "all" means everyone; any other value is treated as friends only.
		if (json.getString("publish_target").equals(
				"all")) {
			instance.mPublishTarget = PUBLISH_TARGET_EVERYONE;
		} else {
			instance.mPublishTarget = PUBLISH_TARGET_FRIEND;
		}
		// isNull is true for both a missing key and a JSON null, so either leaves mStartDate null.
		if (!json.isNull("start_date")) {
			instance.mStartDate = SquareUtil.stringToDate(json
					.getString("start_date"));
		}
		instance.mHasUnapproved = json
				.getInt("has_unapproved") != 0;
		instance.mUsesBbs = json.getInt("bbs_flg") != 0;
		instance.mPlayerNum = json.getInt("player_count");
		// A missing user rank gives RANK_INVALID and a missing user score gives null.
		instance.mRank = json.optInt("user_rank", RANK_INVALID);
		instance.mScore = json.optString("user_score", null);
		// With rule type 1 and a total score present, the plaza becomes a count-up raid; other
		// rule types keep false even when a total is sent.
		if (!json.isNull("total_score")) {
			instance.mIsCountupRaid = instance.isRaid();
			instance.mTotalScore = json
					.getString("total_score");
		}
		if (!json.isNull("target_score")) {
			instance.mTargetScore = json
					.getString("target_score");
		}
		if (!json.isNull("target_score_rest")) {
			instance.mRemainingScore = json
					.getString("target_score_rest");
		}
		instance.mUnplayedMemberCount = json.optInt(
				"not_play_user_count", 0);

		final JSONArray jsonMembers = json
				.getJSONArray("ranking_data");
		// One slot per ranking entry; an empty array yields a zero-length array, never null, so
		// getMemberDataCount returns 0.
		instance.mMembers = new MemberData[jsonMembers.length()];
		for (int i = 0; i < jsonMembers.length(); i++) {
			final JSONObject jsonMember = jsonMembers.getJSONObject(i);
			final MemberData member = new MemberData();
			// Only the member rank is optional; every other member key is required and throws if
			// absent.
			member.mRank = jsonMember.optInt("rank",
					RANK_INVALID);
			member.mScore = jsonMember.getString("score");
			member.mSquareId = jsonMember.getString("square_id");
			member.mUserName = jsonMember
					.getString("username");
			member.mIconUrl = jsonMember
					.getString("icon");
			member.mIsFriend = jsonMember.getInt("is_friend") != 0;
			instance.mMembers[i] = member;
		}
		return instance;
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

	public int getFeatureIconId() {
		return mInfo.getFeatureIconId();
	}

	public String getGameIconUrl() {
		return mGameIconUrl;
	}

	public String getGameId() {
		return mGameId;
	}

	public String getGameTitle() {
		return mGameTitle;
	}

	public String getId() {
		return mInfo.getId();
	}

	public MemberData[] getMemberData() {
		return mMembers;
	}

	public int getMemberDataCount() {
		return mMembers.length;
	}

	public String getMessage() {
		return mInfo.getMessage();
	}

	public String getName() {
		return mInfo.getName();
	}

	public String getOfficialIconUrl() {
		return mInfo.getOfficialIconUrl();
	}

	public int getPlayerNum() {
		return mPlayerNum;
	}

	public int getPlazaStatus() {
		return mInfo.getPlazaStatus();
	}

	/**
	 * @return PUBLISH_* of this class.
	 */
	public int getPublishTarget() {
		return mPublishTarget;
	}

	/**
	 * @return a string id corresponding to the publish target of this plaza.
	 */
	public int getPublishTargetStringId() {
		// Index 0 gives the open label and 1 the friend label; parsing sets no other value.
		return TARGET_TEXT_IDS[mPublishTarget];
	}

	public int getRank() {
		return mRank;
	}

	public String getRemainingScore() {
		return mRemainingScore;
	}

	public String getRuleId() {
		return mInfo.getRuleId();
	}

	public String getRuleName() {
		return mInfo.getRuleName();
	}

	public String getRuleOutline() {
		return mRuleOutline;
	}

	public int getRuleType() {
		return mInfo.getRuleType();
	}

	public String getScore() {
		return mScore;
	}

	public Date getStartDate() {
		return mStartDate;
	}

	public String getTargetScore() {
		return mTargetScore;
	}

	public String getTotalScore() {
		return mTotalScore;
	}

	public int getUnplayedMemberCount() {
		return mUnplayedMemberCount;
	}

	public int getUserStatus() {
		return mInfo.getUserStatus();
	}

	public boolean hasUnapproved() {
		return mHasUnapproved;
	}

	public boolean isCountUpRaid() {
		return mIsCountupRaid;
	}

	public boolean isMatchMode() {
		return mInfo.isMatchMode();
	}

	public boolean isOfficial() {
		return mInfo.isOfficial();
	}

	/**
	 * Rule type 2 counts as one chance, just as isRaid treats 1 as raid.
	 */
	public boolean isOneChance() {
		return mInfo.getRuleType() == 2;
	}

	public boolean isPlayable() {
		return mInfo.isPlayable();
	}

	public boolean isQuickPlay() {
		return mInfo.isQuickPlay();
	}

	public boolean isRaid() {
		return mInfo.getRuleType() == 1;
	}

	/**
	 * The only setter; replaces whatever target_score parsing produced, including null.
	 */
	public void setTargetScore(final String targetScore) {
		mTargetScore = targetScore;
	}

	public boolean usesBbs() {
		return mUsesBbs;
	}
}

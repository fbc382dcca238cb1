/*
 * Read-only snapshot of a user's profile for the game. The package-private constructor copies
 * values from a SquareUserProfile and a SquarePref and adds a verify code. The getters return
 * those copies, and toJSON turns them into a JSONObject with snake_case keys. Nothing changes the
 * fields after construction.
 */
package jp.synotia.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ユーザ情報を格納するクラスNoahPartyUserProfile
 * <br>
 *
 */
public class NoahPartyUserProfile {

    /** スクェアのユーザーID */
    private String mNoahPartyId;
    /** ニックネーム */
    private String mNickName;
    /** アイコンのURL */
    private String mIconUrl;
    /** アカウント連携の有無 */
    private boolean mIsRegisteredAccount;
    /** 携帯電話番号登録の有無 */
    private boolean mIsRegisteredPhoneNumber;
    /** 利用規約同意の有無 */
    private boolean mHasAgreedAgreement;
    /** squareチュートリアルの表示済有無 */
    private boolean mIsFinishedTutorial;
    /** 招待URL */
    private String mInviteUrl;
    /** 検証コード */
    private String mVerifyCode;

    /**
     * NoahParty内でのユーザデータを格納するクラス
     * @param profile NoahPartyのユーザデータクラス
     * @param pref SquarePrefのデータクラス
     * @param verifyCode 検証コード
     */
    NoahPartyUserProfile(SquareUserProfile profile, SquarePref pref, String verifyCode) {
        // Each value is read once here; later changes to the source profile or preferences are not
        // seen by this object.
        this.mNoahPartyId = profile.getSquareId();
        this.mNickName = profile.getNickName();
        this.mIconUrl = profile.getIconUrl();
        this.mIsRegisteredAccount = profile.isRegisteredAccount();
        this.mIsRegisteredPhoneNumber = profile.isRegisteredPhoneNumber();
        this.mHasAgreedAgreement = profile.hasAgreedAgreement();
        // The tutorial flag is the only value taken from the preferences rather than from the
        // profile.
        this.mIsFinishedTutorial = pref.isShownTutorial();
        this.mInviteUrl = profile.getInviteUrl();
        this.mVerifyCode = verifyCode;
    }

    public String getNoahPartyId() { return mNoahPartyId; }
    public String getNickName() { return mNickName; }
    public String getVerifyCode() { return mVerifyCode; }
    public String getIconUrl() { return mIconUrl; }
    public boolean isRegisteredAccount() { return mIsRegisteredAccount; }
    public boolean isRegisteredPhoneNumber() { return mIsRegisteredPhoneNumber; }
    public boolean hasAgreedAgreement() { return mHasAgreedAgreement; }
    public boolean isFinishedTutorial() { return mIsFinishedTutorial; }
    public String getInviteUrl() { return mInviteUrl; }

    /**
     * ユーザ情報をJSONに変換するメソッド<br>
     *
     * @return ユーザ情報のJSON。変換に失敗した場合はnull
     */
    public JSONObject toJSON() {

        JSONObject obj = new JSONObject();
        try {
            // org.json's put with a null value removes the key instead of storing null, so a
            // profile without, say, an icon URL produces JSON with no icon_url entry; the booleans
            // are always present.
            obj.put("noah_party_id", mNoahPartyId);
            obj.put("nickname", mNickName);
            obj.put("is_registered_account", mIsRegisteredAccount);
            obj.put("is_registered_phone_number", mIsRegisteredPhoneNumber);
            obj.put("icon_url", mIconUrl);
            obj.put("has_agreed_agreement", mHasAgreedAgreement);
            obj.put("is_finished_tutorial", mIsFinishedTutorial);
            obj.put("invite_url", mInviteUrl);
            obj.put("verify_code", mVerifyCode);

        } catch (JSONException e) {
            SquareLog.e(e.getMessage());
            SquareLog.e(false, e.getMessage(), e);
            // On failure the message is logged and null is returned, so callers of toJSON must
            // handle a null result.
            obj = null;
        }
        return obj;

    }


}

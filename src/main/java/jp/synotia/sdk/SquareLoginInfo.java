/*
 * Holds one login session's tokens, login type, UUID, nonce and verify code, and stores them in
 * SharedPreferences under a caller-chosen name. Tokens, UUID and nonce are stored in encrypted
 * form through SquareUtil; the verify code and numbers are stored in plain form. load rebuilds an
 * instance and drops an expired access token. Changes stay in memory until save, except the
 * discard methods, which write to the preferences at once.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class SquareLoginInfo {
    private String mAccessToken = null;
    private long mAccessTokenExpires = 0;
    private String mRefreshToken = null;
    private int mCurrentLoginType = LOGIN_TYPE_UID;
    private String mLoginInfoName;
    private Context mContext;
    private String mUuid = null;
    private String mNonce = null;
    private String mVerifyCode = null;

    /**
     * Preference keys; renaming any of them makes previously saved values unreadable.
     */
    private static final String KEY_ACCESS_TOKEN = "acceess_token";
    private static final String KEY_TOKEN_EXPIRES = "token_expires";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_NONCE = "nonce";
    private static final String KEY_VERIFY_CODE = "verify_code";
    /**
     * Key bytes for SquareUtil.encrypt and decrypt; changing it leaves existing saved values
     * impossible to decrypt.
     */
    private static final String ENCRYPTION_SECRET_KEY = "PLACEHOLDER_KEY_";

    public static final int LOGIN_TYPE_UID = 0;
    public static final int LOGIN_TYPE_ID_PASS = 1;
    public static final int LOGIN_TYPE_EXTERNAL = 2;

    public SquareLoginInfo(
            Context context,
            String loginInfoName
    )
    {
        this.mLoginInfoName = loginInfoName;
        this.mContext = context;
    }

    /**
     * Null passes through as null, so an absent value stays absent rather than being encrypted.
     */
    private static String encrypt(String str)
    {
        if(str == null) {
            return null;
        } else {
            return SquareUtil.encrypt(str.getBytes(), ENCRYPTION_SECRET_KEY.getBytes());
        }
    }

    private static String decrypt(String str)
    {
        if(str == null) {
            return null;
        } else {
            // getBytes and new String both use the platform default charset, matching encrypt.
            return new String(SquareUtil.decrypt(str, ENCRYPTION_SECRET_KEY.getBytes()));
        }
    }

    public static SquareLoginInfo load(
            Context context,
            String loginInfoName
    )
    {
        SharedPreferences prefs = context.getSharedPreferences(loginInfoName, Context.MODE_PRIVATE);
        String accessToken = decrypt(prefs.getString(KEY_ACCESS_TOKEN, null));
        long accessTokenExpires = prefs.getLong(KEY_TOKEN_EXPIRES, 0);
        String refreshToken = decrypt(prefs.getString(KEY_REFRESH_TOKEN, null));
        String uuid = decrypt(prefs.getString(KEY_UUID, null));
        int loginType = prefs.getInt(KEY_LOGIN_TYPE, LOGIN_TYPE_UID);
        SquareLoginInfo info = new SquareLoginInfo(context, loginInfoName);
        info.updateTokens(accessToken, accessTokenExpires, refreshToken, loginType);
        info.setUuid(uuid);
        // Runs after updateTokens so the check sees the loaded expiry; an expired token is also
        // removed from the stored file.
        info.discardAccessTokenIfExpired();
        info.mNonce = decrypt(prefs.getString(KEY_NONCE, null));
        // Read without decrypt because save writes the verify code in plain form.
        info.mVerifyCode = prefs.getString(KEY_VERIFY_CODE, null);
        return info;
    }

    public void updateTokens(
            String accessToken,
            long accessTokenExpires,
            String refreshToken
    )
    {
        // Keeps the current login type.
        this.updateTokens(
                accessToken,
                accessTokenExpires,
                refreshToken,
                this.mCurrentLoginType
        );
    }

    public void updateTokens(
            String accessToken,
            long accessTokenExpires,
            String refreshToken,
            int loginType
    )
    {
        this.mAccessToken = accessToken;
        this.mAccessTokenExpires = accessTokenExpires;
        this.mRefreshToken = refreshToken;
        this.mCurrentLoginType = loginType;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getVerifyCode() {
        return mVerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.mVerifyCode = verifyCode;
    }

    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }

    /**
     * nonceを取得する。
     * <p>nonceがnullの場合は自動的に更新する。</p>
     *
     * @return nonceを返す
     */
    public String getNonce() {
        // Creates a nonce on first use; it is not stored until save is called.
        return (this.mNonce == null) ? updateNonce() : this.mNonce;
    }

    /**
     * nonceを更新する。
     * <p>32バイトの乱数をBase64エンコードしたnonceを作成する。</p>
     *
     * @return 作成したnonceを返す
     */
    public String updateNonce() {
        // 32 random bytes encode to 43 URL-safe characters, with no padding and no line breaks.
        this.mNonce = Base64.encodeToString(SquareUtil.createRandomBytes(32), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return mNonce;
    }

    /**
     * アクセストークンが有効かを確認する
     */
    public boolean isAccessTokenValid() {
        // Calling this can remove an expired token from the stored preferences as a side effect.
        discardAccessTokenIfExpired();
        return mAccessToken != null;
    }

    public String getAccessToken() {
        discardAccessTokenIfExpired();
        return mAccessToken;
    }

    /**
     * Does not check expiry; it reads 0 after the token has been discarded.
     */
    public long getAccessTokenExpires() {
        return mAccessTokenExpires;
    }

    public String getRefreshToken() {
        return this.mRefreshToken;
    }

    public int getCurrentLoginType() {
        return mCurrentLoginType;
    }

    /**
     * アクセストークンを破棄する
     *
     * @param updatePrefs 設定ファイルを更新する場合はtrue
     */
    private void discardAccessToken(boolean updatePrefs) {
        mAccessToken = null;
        mAccessTokenExpires = 0;
        if (updatePrefs) {
            SharedPreferences.Editor editor = mContext.getSharedPreferences(mLoginInfoName, Context.MODE_PRIVATE).edit();
            editor.remove(KEY_ACCESS_TOKEN);
            editor.remove(KEY_TOKEN_EXPIRES);
            editor.commit();
        }
    }

    /**
     * 有効期限を超えたアクセストークンは無効にする
     */
    public void discardAccessTokenIfExpired()
    {
        // Expiry is epoch milliseconds, so the default of 0 always counts as expired. A token with
        // expires = now - 1 is dropped and removed from the stored file.
        if(mAccessTokenExpires < System.currentTimeMillis()) {
            discardAccessToken(true);
        }
    }

    /**
     * リフレッシュトークンを破棄する
     *
     * @param updatePrefs 設定ファイルを更新する場合はtrue
     */
    public void discardRefreshToken(boolean updatePrefs)
    {
        mRefreshToken = null;
        if(updatePrefs) {
            SharedPreferences.Editor editor = mContext.getSharedPreferences(mLoginInfoName, Context.MODE_PRIVATE).edit();
            editor.remove(KEY_REFRESH_TOKEN);
            editor.commit();
        }
    }

    /**
     * トークンを破棄し、UUID以外の保存情報を消去する
     */
    public void discardTokens()
    {
        // Nothing is written here, because the whole file is cleared below anyway.
        discardAccessToken(false);
        discardRefreshToken(false);
        mCurrentLoginType = LOGIN_TYPE_UID;
        SharedPreferences prefs = mContext.getSharedPreferences(mLoginInfoName, Context.MODE_PRIVATE);
        // The stored UUID is still in encrypted form and is written back as is, so it survives the
        // clear unchanged. In memory only the tokens and login type are reset.
        String uuid = prefs.getString(KEY_UUID, null);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putString(KEY_UUID, uuid);
        editor.commit();
    }

    public void save() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mLoginInfoName, Context.MODE_PRIVATE).edit();

        // A null value is written through putString(null), which SharedPreferences treats as
        // removing the key.
        editor.putString(KEY_ACCESS_TOKEN, encrypt(mAccessToken));
        editor.putLong(KEY_TOKEN_EXPIRES, mAccessTokenExpires);
        editor.putString(KEY_REFRESH_TOKEN, encrypt(mRefreshToken));
        editor.putInt(KEY_LOGIN_TYPE, mCurrentLoginType);
        editor.putString(KEY_UUID, encrypt(mUuid));
        editor.putString(KEY_NONCE, encrypt(mNonce));
        editor.putString(KEY_VERIFY_CODE, mVerifyCode);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}

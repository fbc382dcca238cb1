/*
 * Parses a token made of three dot-separated parts, decoding the header and payload from base64url
 * JSON and exposing the claims through getters. createFromString returns null for empty input, a
 * wrong part count, an undecodable part or a missing required claim. validateSignature recomputes
 * HMAC-SHA256 over "header.payload" with a client secret and compares the encoded result with the
 * third part.
 */
package jp.synotia.sdk;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

class IdToken {
    private String mAlg;
    private String mAud;
    private long mAuthTime;
    private long mExp;
    private String mHeader;
    private long mIat;
    private String mIss;
    private String mNonce;
    private String mPayload;
    private String mSignature;
    private String mSub;

    private IdToken() {
    }

    public static IdToken createFromString(String idToken) {
        if (idToken == null || idToken.isEmpty()) {
            return null;
        }
        // The dot is escaped because split takes a regex. Trailing empty parts are dropped, so
        // "a.b.c." still yields 3 parts, while "a..c" yields an empty payload that then fails to
        // parse.
        String[] strs = idToken.split("\\.");
        if (strs.length != 3) {
            return null;
        }
        IdToken token = new IdToken();
        token.mHeader = strs[0];
        token.mPayload = strs[1];
        token.mSignature = strs[2];
        // The && short-circuits, so the payload is parsed only if the header parsed successfully.
        if (token.parseIdTokenHeader() && token.parseIdTokenPayload()) {
            return token;
        }
        return null;
    }

    /**
     * Always returns false, so each catch block can return its result directly.
     */
    private boolean failToParseWithLog(Exception e) {
        SquareLog.e(false, e.getMessage(), e);
        return false;
    }

    private boolean parseIdTokenHeader() {
        try {
            // Flag 10 is URL_SAFE (8) plus NO_WRAP (2). Decoding accepts the base64url alphabet
            // with or without padding.
            byte[] buf = Base64.decode(this.mHeader, 10);
            String jsonStr = new String(buf, "UTF-8");
            this.mAlg = new JSONObject(jsonStr).getString("alg");
            return true;
        } catch (IllegalArgumentException e3) {
            return failToParseWithLog(e3);
        } catch (JSONException e) {
            return failToParseWithLog(e);
        } catch (UnsupportedEncodingException e2) {
            return failToParseWithLog(e2);
        }
    }

    private boolean parseIdTokenPayload() {
        try {
            byte[] buf = Base64.decode(this.mPayload, 10);
            JSONObject obj = new JSONObject(new String(buf, "UTF-8"));
            // getString and getLong throw JSONException when a claim is missing, which makes
            // parsing fail. nonce is optional and stays null when absent.
            this.mIss = obj.getString("iss");
            this.mSub = obj.getString("sub");
            this.mAud = obj.getString("aud");
            this.mIat = obj.getLong("iat");
            this.mExp = obj.getLong("exp");
            this.mAuthTime = obj.getLong("auth_time");
            this.mNonce = obj.optString("nonce", null);
            return true;
        } catch (IllegalArgumentException e3) {
            return failToParseWithLog(e3);
        } catch (JSONException e) {
            return failToParseWithLog(e);
        } catch (UnsupportedEncodingException e2) {
            return failToParseWithLog(e2);
        }
    }

    public String getAlg() {
        return this.mAlg;
    }

    public String getAud() {
        return this.mAud;
    }

    public long getAuthTime() {
        return this.mAuthTime;
    }

    public long getExp() {
        return this.mExp;
    }

    public long getIat() {
        return this.mIat;
    }

    public String getIss() {
        return this.mIss;
    }

    public String getNonce() {
        return this.mNonce;
    }

    public String getSub() {
        return this.mSub;
    }

    public boolean validateSignature(String clientSecret) {
        String plainText = this.mHeader + "." + this.mPayload;
        String test = null;
        try {
            // Flag 11 adds NO_PADDING (1) to URL_SAFE and NO_WRAP. This produces an unpadded
            // base64url string, so the comparison below is a plain, exact string match against the
            // signature part.
            test = Base64.encodeToString(SquareUtil.hmacSha256(plainText.getBytes("UTF-8"), clientSecret.getBytes("UTF-8")), 11);
            SquareLog.d(false, "ID Token ValidateData: " + test);
            return this.mSignature.equals(test);
        } catch (InvalidKeyException e) {
            return failToParseWithLog(e);
        } catch (NoSuchAlgorithmException e2) {
            return failToParseWithLog(e2);
        } catch (UnsupportedEncodingException e3) {
            return failToParseWithLog(e3);
        }
    }
}

/*
 * Runs a single shared login session for a remote service. login first reuses a still-valid access
 * token, then tries a refresh token, and otherwise fetches a UUID, checks the device and exchanges
 * an authorization code for tokens, storing the results in a SquareLoginInfo loaded at
 * construction. Requests go through SquareNetwork, and every connection opened here is
 * disconnected in a finally block. Results are integer codes: 0 for success, 1 for failure, 3 for
 * a cancelled code request, an HTTP 401 or a rejected id token, and server error codes from the
 * device check are passed through unchanged. A volatile cancel flag, reset at each login, is
 * checked after a request returns so the flow stops early.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class SquareLoginManager {
    /**
     * Fixed name passed to SquareLoginInfo.load, so every instance built here loads the same
     * record.
     */
    private final static String LOGIN_INFO_NAME = "jp.synotia.sdk.square_login";
    /**
     * Created lazily by getInstance and reset to null by clear.
     */
    private static SquareLoginManager INSTANCE = null;

    private Context mContext;
    private SquareLoginInfo mLoginInfo;
    private String mDefaultRedirectUri;

    /**
     * Hands the code from requestAuthorizationCode to the token exchange in authorize, which reads
     * it and then nulls it.
     */
    private String mAuthorazationCode = null;

    /**
     * Volatile so that a cancel() from another thread is seen by the thread running login. It is
     * checked only after a request has returned, so a request already in progress runs to
     * completion.
     */
    private volatile boolean mCanceled = false;

    private SquareLoginManager() {}

    private SquareLoginManager(Context context) {
        mContext = context;
        mLoginInfo = SquareLoginInfo.load(context, LOGIN_INFO_NAME);
    }

    /**
     * The context from the first call is kept, and later contexts are ignored until clear() drops
     * the instance.
     */
    public synchronized static SquareLoginManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SquareLoginManager(context);
        }
        return INSTANCE;
    }

    /**
     * Only the static reference is dropped. Callers that already hold this instance keep using it,
     * and the next getInstance builds a new one that reloads the login info.
     */
    public synchronized void clear() {
        INSTANCE = null;
    }

    public synchronized String getAccessToken() {
        return mLoginInfo.getAccessToken();
    }

    /**
     * This nonce is the value that validateIdTokenString compares with the nonce claim of a
     * received id token.
     */
    public String getNonce() {
        return mLoginInfo.getNonce();
    }

    public String updateNonce() {
        return mLoginInfo.updateNonce();
    }

    public synchronized int getCurrentLoginType() {
        return mLoginInfo.getCurrentLoginType();
    }

    public synchronized String getVerifyCode() {
        return mLoginInfo.getVerifyCode();
    }

    public synchronized boolean isAccessTokenValid() {
        return mLoginInfo.isAccessTokenValid();
    }

    /**
     * No method in this class calls save, so writing updated tokens to storage is left to callers.
     */
    public synchronized void save() {
        mLoginInfo.save();
    }

    public synchronized void setVerifyCode(final String verifyCode) {
        mLoginInfo.setVerifyCode(verifyCode);
    }

    /**
     * Set only by login when checkDevice returns 5002 to 5005, and never set back to false in this
     * class.
     */
    private boolean mIsUnspupportedDevice = false;
    public boolean isUnsupportedDevice() {
        return mIsUnspupportedDevice;
    }

    public void cancel() {
        mCanceled = true;
    }

    /**
     * Returns the UUID cached in the login info, or fetches one from the server and caches it.
     * Returns null on cancellation, a non-200 status, a body without "uid", or an IOException.
     */
    private String getUuid() {
        String uuid = mLoginInfo.getUuid();
        if (uuid == null) {

            HttpURLConnection conn = null;
            try {
                conn = SquareNetwork.getInstance(mContext).getUUID();
                // The request has already completed here, and only the response body is skipped.
                if (mCanceled) {
                    SquareLog.w("Login operation was cannceled");
                    return null;
                }

                SquareNetwork.ResponseData response = SquareNetwork.ResponseData.createFromConnection(conn);
                SquareLog.v(false, "response: " + response.getContentString());

                if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }

                String responseString = response.getContentString();
                try {
                    JSONObject jsonData = new JSONObject(responseString);
                    uuid = jsonData.getString("uid");
                    mLoginInfo.setUuid(uuid);

                } catch (JSONException e) {
                    SquareLog.e(false, e.getMessage(), e);
                    SquareLog.e("Login operation was failed: " + e.getMessage());
                    return null;
                }

            } catch (IOException e) {
                SquareLog.e(false, e.getMessage(), e);
                SquareLog.e("Login operation was failed: " + e.getMessage());
                return null;

            } finally {
                if (conn != null) conn.disconnect();
            }
        }
        return uuid;
    }

    /**
     * Returns 0 when a valid token exists or the refresh succeeds, so the network is not used in
     * the first case. Otherwise it returns 1 if no UUID is available, the non-zero checkDevice
     * code (for example 5003, which also sets the unsupported-device flag), or the result of
     * authorize.
     */
    public int login() {
        // Clears any cancel left over from an earlier attempt so that it cannot abort this one.
        mCanceled = false;

        if (isAccessTokenValid()) {
            SquareLog.d(false, "login: valid Token is found!");
            return 0;
        }

        if (refreshTokens() != 0) {
            String uuid = getUuid();
            if (uuid == null) {
                return 1;
            }

            int code = checkDevice(uuid);
            // Codes other than 0 and 5002 to 5005 (for example 1 after a cancel) are returned
            // unchanged and do not set the flag.
            switch (code) {
            case 0: // OK
                code = authorize(uuid);
                break;
            case 5002: // error_codeが 5002, 5003, 5004, 5005の場合は、パーティSDKが対応していないユーザである
            case 5003:
            case 5004:
            case 5005:
                mIsUnspupportedDevice = true;
                break;
            }

            return code;
        }

        return 0;
    }

    /**
     * Login type 0 authorizes by UUID alone, while the overload below uses type 1 and also sends
     * the verify code.
     */
    public int authorize(String uuid) {
        return authorize(0, uuid, null, defaultRedirectUri());
    }

    public int authorize(String uuid, String verifyCode) {
        return authorize(1, uuid, verifyCode, defaultRedirectUri());
    }

    private String defaultRedirectUri() {
        if (mDefaultRedirectUri == null) {
            StringBuilder sb = new StringBuilder();
            String gameId = SquareNetwork.getInstance(mContext).getGameId();
            if (gameId.startsWith("GAME_")) {
                sb.append('g').append(gameId.substring(5));
            } else {
                sb.append(gameId);
            }
            sb.append(".party://");
            mDefaultRedirectUri = sb.toString();
        }
        return mDefaultRedirectUri;
    }

    /**
     * Tokens are requested only after an authorization code has been obtained, and the code from
     * that step is passed on directly.
     */
    private int authorize(int loginType, String uuid, String verifyCode, String redirectUri) {
        int code = requestAuthorizationCode(loginType, uuid, verifyCode, redirectUri);
        if (code == 0) {
            String authorizationCode = mAuthorazationCode;
            // Cleared before the exchange so that a later call cannot reuse a stale code.
            mAuthorazationCode = null;
            code = requestTokensByAuthorizationCode(loginType, authorizationCode, redirectUri);
        }
        return code;
    }

    private int requestAuthorizationCode(int loginType, String uuid, String verifyCode, String redirectUri) {
        HttpURLConnection conn = null;
        try {
            if (loginType == 0) {
                conn = SquareNetwork.getInstance(mContext).authorize(uuid, redirectUri);

            } else { // loginType == 1
                conn = SquareNetwork.getInstance(mContext).authorize(uuid, verifyCode, redirectUri);
            }

            if (mCanceled) {
                SquareLog.w("Login operation was cannceled");
                return 3;
            }

            int statusCode = conn.getResponseCode();
            SquareLog.d(false, "requestAuthorizationCode: status code is " + statusCode);
            switch (statusCode) {
                case HttpURLConnection.HTTP_UNAUTHORIZED: // HTTP 401
                {
                    return 3;
                }

                case HttpURLConnection.HTTP_MOVED_PERM:   // HTTP 301
                case HttpURLConnection.HTTP_MOVED_TEMP:   // HTTP 302
                {
                    String location = conn.getHeaderField("location");
                    if (location == null || location.isEmpty()) {
                        return 1;
                    }
                    SquareLog.d(false, "requestAuthorizationCode: location: " + location);

                    Uri uri = Uri.parse(location);
                    String authorizationCode = uri.getQueryParameter("code");
                    if (authorizationCode == null) {
                        SquareLog.d(false, "requestAuthorizationCode: failed to get code");
                        return 1;
                    }
                    SquareLog.d(false, "Authorization Code received");
                    mAuthorazationCode = authorizationCode;
                    return 0;
                }

                default:
                    return 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * The login type is stored with the tokens. Type 2 requires an id token, while other types
     * check one only if the response includes it.
     */
    private int requestTokensByAuthorizationCode(int loginType,
            String authorizationCode, String redirectUri) {

        HttpURLConnection conn = null;
        try {
            conn = SquareNetwork.getInstance(mContext).tokenByAuthorizationCode(authorizationCode, redirectUri);
            SquareNetwork.ResponseData response = SquareNetwork.ResponseData.createFromConnection(conn);
            SquareLog.v(false, "response: " + response.getContentString());

            if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                SquareLog.e(true, "Network failure when requesting tokens by authorization code.");
                return 1;
            }

            String responseString = response.getContentString();
            // The JSON data in responseString is:
            //   {
            //       "access_token" : "XXXXXXXXXXXXXXXXXXXX",
            //       "refresh_token" : "XXXXXXXXXXXX",
            //       "uid" : "XXXXXXXXXXXXXXXXXX",
            //       "expires_in": "3600"
            //   }
            JSONObject jsonData = new JSONObject(responseString);
            String accessToken = jsonData.getString("access_token");
            int expiresIn = jsonData.getInt("expires_in");
            // expires_in is in seconds. For example, 3600 gives the current time plus 3,600,000
            // ms.
            long expiresAt = System.currentTimeMillis() + expiresIn * 1000;
            String refreshToken = jsonData.getString("refresh_token");
            String uuid = jsonData.getString("uid");
            // The null default makes a missing id_token skip the check below for types 0 and 1.
            String idTokenString = jsonData.optString("id_token", null);

            // loginType 2 requires an id_token; other types validate it only when present
            // id_token チェック
            if (loginType == 2 || (idTokenString != null && !idTokenString.isEmpty())) {
                // Returns before any tokens are stored, so a rejected id token leaves the previous
                // tokens in place.
                if (!validateIdTokenString(idTokenString, getNonce())) {
                    SquareLog.e("token is invalid.");
                    return 3;
                }
            }

            // Holding the monitor lets synchronized readers see the access token, refresh token
            // and UUID change together.
            synchronized (this) {
                mLoginInfo.updateTokens(accessToken, expiresAt, refreshToken, loginType);
                mLoginInfo.setUuid(uuid);
            }

            SquareLog.d(false, "requestTokensByAuthorizationCode: UUID:" + uuid);
            SquareLog.d(false, "requestTokensByAuthorizationCode: AccessToken expires in:" + expiresIn);
            SquareLog.d(false, "requestTokensByAuthorizationCode: RefreshToken updated");

        } catch (IOException e) {
            e.printStackTrace();
            return 1;

        } catch (JSONException e) {
            SquareLog.e(e.getMessage(), e);
            return 1;

        } finally {
            if (conn != null) conn.disconnect();
        }

        return 0;
    }

    /**
     * Accepts the token only if iss is "sgn", aud equals the app id, exp (in seconds) is later
     * than the current time in milliseconds, the nonce rule holds and the signature then verifies.
     * A token that cannot be parsed gives false.
     */
    private boolean validateIdTokenString(String idTokenString, String nonce) {
        boolean result = false;

        IdToken idToken = IdToken.createFromString(idTokenString);
        if (idToken == null) {
            return result;
        }

        String audExpected = SquareNetwork.getInstance(mContext).getAppId();
        long timeCurrent = System.currentTimeMillis();

        // Issuer が正しいか
        boolean isIssuerOk = "sgn".equals(idToken.getIss());
        // AUD が正しいか
        boolean isAudienceOk = audExpected.equals(idToken.getAud());
        // 有効期限チェック
        boolean isNotExpired = (timeCurrent < ((long) idToken.getExp()) * 1000);

        boolean isTokenValid = (isIssuerOk && isAudienceOk && isNotExpired);

        String nonceInToken = idToken.getNonce();
        // If a local nonce exists, the token must carry the same one. If there is none, the token
        // must carry no nonce either.
        if (nonce != null && !nonce.isEmpty()) {
            isTokenValid = (isTokenValid && nonce.equals(nonceInToken));
        } else if (nonceInToken != null && !nonceInToken.isEmpty()) {
            isTokenValid = false;
        }

        // The signature is checked only when the claims already pass.
        if (isTokenValid) {
            // 署名チェック
            isTokenValid = idToken.validateSignature("YOUR_ID_TOKEN_SIGNATURE_KEY");
        }

        result = isTokenValid;

        return result;
    }

    /**
     * Returns 0 on HTTP 200, otherwise the error_code from the JSON body. Returns 1 on
     * cancellation, an IOException, or a body that is not valid JSON or lacks error_code or
     * error_message.
     */
    public int checkDevice(String uuid) {
        HttpURLConnection conn = null;
        try {
            conn = SquareNetwork.getInstance(mContext).checkDevice(uuid);
            if (mCanceled) {
                SquareLog.w("Login operation was cannceled");
                return 1;
            }

            SquareNetwork.ResponseData response = SquareNetwork.ResponseData.createFromConnection(conn);
            SquareLog.v(false, "response: " + response.getContentString());

            if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                JSONObject jsonData = new JSONObject(response.getContentString());
                int errorCode = jsonData.getInt("error_code");
                SquareLog.w("Check Device Failed: " + jsonData.getString("error_message") + " (" + errorCode + ")");
                return errorCode;
            }

            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        } catch (JSONException e) {
            SquareLog.e(e.getMessage(), e);
            return 1;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * The public entry always uses login type 2, so the response must carry a valid id token.
     */
    public int requestTokensByAuthorizationCode(String authorizationCode, String redirectUri) {
        return requestTokensByAuthorizationCode(2, authorizationCode, redirectUri);
    }

    // returns 0 on success, or -1 on error
    private int refreshTokens() {
        // The token is read under the monitor, but the network call below runs outside it, so
        // synchronized getters are not blocked while it waits. A null refresh token returns -1
        // without a request, which makes login fall back to full authorization.
        String refreshToken;
        synchronized (this) {
            refreshToken = mLoginInfo.getRefreshToken();
        }
        if (refreshToken == null) {
            return -1;
        }

        HttpURLConnection conn = null;
        try {
            conn = SquareNetwork.getInstance(mContext).tokenByRefreshToken(refreshToken);
            if (mCanceled) {
                SquareLog.w("Login operation was cannceled");
                return -1;
            }

            SquareNetwork.ResponseData response = SquareNetwork.ResponseData.createFromConnection(conn);
            SquareLog.v(false, "response: " + response.getContentString());

            if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                SquareLog.e(true, "Network failure when requesting tokens by refresh token.");
                return -1;
            }

            String responseString = response.getContentString();
            // The JSON data in responseString is:
            //   {
            //       "access_token" : "XXXXXXXXXXXXXXXXXXXX",
            //       "refresh_token" : "XXXXXXXXXXXX",
            //       "uid" : "XXXXXXXXXXXXXXXXXX",
            //       "expires_in": "3600"
            //   }
            JSONObject jsonData = new JSONObject(responseString);
            String accessToken = jsonData.getString("access_token");
            int expiresIn = jsonData.getInt("expires_in");
            long expiresAt = System.currentTimeMillis() + expiresIn * 1000;
            String token = jsonData.getString("refresh_token");
            String uuid = jsonData.getString("uid");

            synchronized (this) {
                // Uses the updateTokens overload that takes no login type, unlike the
                // authorization-code path.
                mLoginInfo.updateTokens(accessToken, expiresAt, token);
                mLoginInfo.setUuid(uuid);
            }

            SquareLog.d(false, "refreshToken UUID:" + uuid);
            SquareLog.d(false, "refreshToken AccessToken expires in:" + expiresIn);
            SquareLog.d(false, "refreshToken RefreshToken updated");

            return 0;

        } catch (IOException e) {
            e.printStackTrace();
            return -1;

        } catch (JSONException e) {
            SquareLog.e(e.getMessage(), e);
            return -1;

        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * The unsupported-device flag, the cached redirect URI and the singleton are left as they are,
     * and only the token state in the login info is discarded.
     */
    public synchronized void logout() {
        mLoginInfo.discardTokens();
    }
}

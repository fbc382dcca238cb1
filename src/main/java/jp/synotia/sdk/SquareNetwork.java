/*
 * Builds and sends HTTP requests to an SDK's server API through one process-wide instance that
 * holds the app credentials, three host bases, the WebView user agent and the app version. Most
 * public methods fill a sorted TreeMap of parameters and pass it to postAPI (form POST),
 * requestAPI (GET, or multipart upload to the upload host) or straight to SquareHttp. The postAPI
 * and requestAPI helpers add the version keys and an access token from SquareLoginManager, logging
 * in first when none is cached, and turn a 401 into a SquareException thrown unchecked. Callers
 * receive an open HttpURLConnection they must disconnect, or use getContentString, which reads the
 * body into ResponseData and disconnects. setAppId must run before any call that sends the app id,
 * secret or game id.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

/**
 * ネットワーク通信系クラス。
 */
class SquareNetwork {
    /**
     * アプリID送信キー
     *
     */
    private static final String KEY_CLIENT_ID = "client_id";
    /**
     * 秘密鍵送信キー
     *
     */
    private static final String KEY_CLIENT_SECRET = "client_secret";
    /**
     * バージョン送信キー
     *
     */
    private static final String KEY_VERSION = "ver";
    /**
     * Sent by most game-scoped calls; the shorter gid key below is used only by createAccountUrl
     * for the web account pages.
     */
    private static final String KEY_GAME_ID = "game_id";
    private static final String KEY_GID = "gid";
    /**
     * Sent by setUserGameSetting together with the game id and an optional game user name.
     */
    private static final String KEY_GUID = "guid";
    private static final String KEY_GAME_USER_NAME = "game_user_name";
    // Logon
    private static final String KEY_NOAH_ID = "noah_id";
    /**
     * Device uid sent to authorize and checkDevice; it is unrelated to KEY_USER_ID, which carries
     * the searchable user id.
     */
    private static final String KEY_UID = "uid";
    /**
     * 言語送信キー
     *
     */
    private static final String KEY_LANGUAGE = "lang";
    /**
     * The three keys below are sent by both authorize overloads, with fixed values code and all
     * for response_type and scope.
     */
    private static final String KEY_RESPONSE_TYPE = "response_type";
    private static final String KEY_REDIRECT_URI = "redirect_uri";
    private static final String KEY_SCOPE = "scope";
    private static final String KEY_CODE = "code";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    /**
     * Added to GET and form POST parameters by updateParamsForToken and to the web login, register
     * and support URLs; multipart uploads send the token in the Authorization header instead.
     */
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_GRANT_TYPE = "grant_type";
    private static final String KEY_MAIL_ADDRESS = "mail_address";
    private static final String KEY_MAIL_ADDRESS_CONFIRM = "mail_address_confirm";

    /**
     * Returned as plain URLs on the API host by getPrivacyPolicyURL and getTermsURL, without any
     * query parameters.
     */
    private static final String PATH_PRIVACE_POLICY = "/api/policies/privacy";
    private static final String PATH_TERMS = "/api/policies/terms";
    /**
     * Values of grant_type: tokenByRefreshToken sends the first, tokenByAuthorizationCode the
     * second.
     */
    private static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";
    private static final String GRANT_TYPE_AUTHORIZATION_CODE = "authorization_code";
    /**
     * Requested on the login host by both authorize overloads: a GET for the uid form and a POST
     * for mail and password.
     */
    private static final String API_AUTHORIZE = "/api/authorize";
    /**
     * The four account paths from here on are posted with useLoginHost set, so they go to
     * mLoginHost rather than mApiHost.
     */
    private static final String API_ACCOUNT_REGISTER = "/api/account/regist";
    private static final String API_ACCOUNT_UPDATE_PASSWORD = "/api/account/update/password";
    private static final String API_ACCOUNT_UPDATE_MAIL = "/api/account/update/mail";
    private static final String API_ACCOUNT_RESET_PASSWORD_MAIL = "/api/account/reset/password/mail";
    /**
     * Fetched by getUUID and checkDevice directly through SquareHttp, with no version keys, token
     * or 401 handling.
     */
    private static final String API_ACCOUNT_UID = "/api/account/uid";
    private static final String API_ACCOUNT_CHECKDEVICE = "/api/account/checkdevice";

    /**
     * Token exchange path on the login host, shared by the authorization-code and refresh-token
     * calls.
     */
    private static final String API_TOKEN = "/api/token";
    private static final String API_USERPROFILE = "/api/userprofile";
    private static final String API_USERPROFILE_SETTING = "/api/userprofile/setting";
    /**
     * Uploaded as multipart to mUploadHost, with the image in the icon_file part.
     */
    private static final String API_USERPROFILE_ICON_UPLOAD = "/api/userprofile/icon/upload";
    private static final String API_USERSETTING = "/api/usersetting";
    private static final String API_USERGAME_SETTING = "/api/usergame/setting";
    private static final String API_ACCOUNT = "/api/account";
    private static final String API_TIMELINE_LIST = "/api/timeline/list";

    private static final String API_FRIEND_LIST = "/api/friend/list";
    private static final String API_FRIEND_LIST_GROUP = "/api/friend/list/group";
    private static final String API_FRIEND_LIST_HIROBA = "/api/friend/list/hiroba";
    private static final String  API_FRIEND_SEARCH = "/api/friend/search";
    private static final String API_FRIEND_REQUEST = "/api/friend/request";
    private static final String API_FRIEND_LIST_APPROVAL = "/api/friend/list/approval";
    private static final String API_FRIEND_APPROVAL = "/api/friend/approval";
    private static final String API_FRIEND_SETTING = "/api/friend/setting";

    private static final String API_GROUP_LIST = "/api/group/list";
    private static final String API_GROUP_DELETE = "/api/group/delete";
    private static final String API_FRIEND_DENY = "/api/friend/deny";
    private static final String API_FRIEND_APPROVAL_DIRECT = "/api/friend/approval/direct";
    private static final String API_GROUP_UPDATE = "/api/group/update";
    private static final String API_GROUP_REGISTER = "/api/group/regist";

    private static final String API_GAME = "/api/game";
    private static final String API_GAME_IMAGE_INFO = "/api/game/imageinfo";
    private static final String API_GAME_INVITE = "/api/game/invite";

    private static final String API_MYROOM = "/api/myroom";
    private static final String API_MYROOM_COMMENT_UPDATE = "/api/myroom/comment/update";
    private static final String API_MYROOM_SETTING_PLAYGAME = "/api/myroom/setting/playgame";
    private static final String API_MYROOM_SETTING_PLAYGAME_UPDATE = "/api/myroom/setting/playgame/update";
    private static final String API_MYROOM_REPORT_MAIL = "/api/myroom/report/mail";

    private static final String API_HIROBA = "/api/hiroba";
    /**
     * Every plaza path is the base path plus a suffix, so API_HIROBA_PLAYERLIST resolves to
     * /api/hiroba/playerlist.
     */
    private static final String API_HIROBA_PLAYERLIST = API_HIROBA
            + "/playerlist";
    private static final String API_HIROBA_REQUEST = API_HIROBA + "/request";
    private static final String API_HIROBA_LIST = API_HIROBA + "/list";
    private static final String API_HIROBA_APPROVAL = API_HIROBA + "/approval";
    private static final String API_HIROBA_APPROVAL_LIST = API_HIROBA + "/approval/list";
    private static final String API_HIROBA_DELETE = API_HIROBA + "/delete";
    private static final String API_HIROBA_LIST_COUNT = API_HIROBA + "/list/count";
    private static final String API_HIROBA_QUICK_JOIN = API_HIROBA + "/quick/join";
    private static final String API_HIROBA_QUICK_PLAYERLIST = API_HIROBA + "/quick/playerlist";
    private static final String API_HIROBA_FILTER_LIST = API_HIROBA + "/filter/list";
    private static final String API_HIROBA_INVITE = API_HIROBA + "/invite";
    private static final String API_HIROBA_REGISTER = API_HIROBA + "/regist";
    private static final String API_HIROBA_LAST_TIME = API_HIROBA + "/lasttime";

    private static final String API_NOTICE = "/api/notice";
    private static final String API_NOTICE_LIST = "/api/notice/list";
    private static final String API_NOTICE_COUNT = "/api/notice/count";
    private static final String API_NOTICE_READ = "/api/notice/read";

    private static final String API_TEL_REGISTER = "/api/tel/regist";
    private static final String API_TEL_DELETE = "/api/tel/delete";
    private static final String API_TEL_ACTIVATE = "/api/tel/activate";
    private static final String API_TEL_FRIEND_AUTOREGISTER = "/api/tel/friend/autoregist";

    private static final String API_INVITE_INFO = "/api/invite/info";

    private static final String API_POPUP = "/api/popup";
    private static final String API_POPUP_LIST = "/api/popup/list";
    private static final String API_POPUP_USERSTATUS = "/api/popup/userstatus";

    private static final String API_TERMS_AGREE = "/api/policies/terms/agree";
    private static final String API_TERMS_USERSTATUS = "/api/policies/terms/userstatus";
    private static final String API_TUTORIAL_GUIDE = "/api/tutorial/guide";
    private static final String API_TUTORIAL_GUIDE_UPDATE = "/api/tutorial/guide/update";
    private static final String API_TUTORIAL_PROGRESS = "/api/tutorial/progress";

    /**
     * createTokenHeader combines these two into one header value, Bearer followed by the token;
     * the trailing space in the prefix separates the two.
     */
    private static final String HTTP_HEADER_AUTHORIZATION = "Authorization";
    private static final String HTTP_HEADER_BEARER = "Bearer ";

    /**
     * The first three web paths are turned into URLs by createAccountUrl, which adds gid and lang;
     * the register path gets the access token instead.
     */
    private static final String PATH_WEB_ACCOUNT_EMAIL_UPDATE = "/web/account/email/update";
    private static final String PATH_WEB_ACCOUNT_PASSWORD_RESET = "/web/account/password/reset";
    private static final String PATH_WEB_ACCOUNT_PASSWORD_UPDATE = "/web/account/password/update";
    private static final String PATH_WEB_ACCOUNT_REGISTER = "/web/account/regist";

    /**
     * Used by createLoginUrl with the access token plus optional nonce and switch type.
     */
    private static final String PATH_WEB_AUTHORIZE = "/web/authorize";
    /**
     * Help is returned as a bare URL, while support gets the cached access token appended by
     * getSupportUrl.
     */
    private static final String PATH_HELP = "/api/pages/help";
    private static final String PATH_SUPPORT = "/api/pages/support";

    // Parameters
    private static final String KEY_PASSWORD = "password";
    /**
     * The password fields are never sent in plain text: every method that fills them passes the
     * value through encryptPassword with the request's iv.
     */
    private static final String KEY_NEW_PASSWORD = "new_password";
    private static final String KEY_NEW_PASSWORD_CONFIRM = "new_password_confirm";
    private static final String KEY_OLD_PASSWORD = "old_password";
    private static final String KEY_PASSWORD_CONFIRM = "password_confirm";

    /**
     * APIを送信するのに必要なパラメータの暗号化に使用するIV
     *
     */
    private static final String KEY_IV = "iv";


    /**
     * Sent by register as 1 or 0.
     */
    private static final String KEY_PRIVACY_AGREE = "privacy_agree";
    /**
     * The OS version goes out only from checkDevice; app_ver is added by every helper and by the
     * calls that bypass them.
     */
    private static final String KEY_OS_VERSION = "os_ver";
    private static final String KEY_APP_VERSION = "app_ver";

    private static final String KEY_DEVICE = "device";
    private static final String KEY_TIMEZONE = "timezone";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_GROUP_NAME = "group_name";
    private static final String KEY_GROUP_ICON = "group_icon";
    private static final String KEY_USER_LIST = "user_list";
    /**
     * Part name for the user icon in uploadUserIcon; group uploads use group_icon.
     */
    private static final String KEY_ICON_FILE = "icon_file";

    /**
     * Phone keys: the number is encrypted in registerPhoneNumber, while the country number and the
     * activation code go out as given.
     */
    private static final String KEY_ACTIVATE_CODE = "activate_cd";
    private static final String KEY_PHONE_NUMBER = "phone_number";
    private static final String KEY_COUNTRY_NUMBER = "country_number";

    /**
     * 通信にかかわるエラーの最大再試行回数
     *
     */
    private static final int MAX_RETRY_COUNT = 0;


    private static final String KEY_HIROBA_ID = "hiroba_id";
    private static final String KEY_HIROBA_NAME = "hiroba_name";
    private static final String KEY_FEATURE_ID = "feature_id";
    private static final String KEY_INVITE_MEANS = "invite_means";
    private static final String KEY_NICKNAME = "nickname";
    /**
     * Sent by friendList as the integer it receives, turned into text.
     */
    private static final String KEY_INCLUDE_HIDE = "include_hide";

    private static final String KEY_RULE_ID = "rule_id";
    private static final String KEY_MIN_PLAYER_COUNT = "min_player_count";
    private static final String KEY_MAX_PLAYER_COUNT = "max_player_count";
    private static final String KEY_TIMELIMIT = "timelimit";
    /**
     * Sent by hirobaRegister only for plazas that are not public, as a comma-joined member id
     * list.
     */
    private static final String KEY_PLAYER_LIST = "player_list";
    private static final String KEY_SQUARE_ID = "square_id";
    private static final String KEY_GROUP_LIST = "group_list";
    /**
     * Comma-joined list of square ids used by friendSetting, hirobaApproval and hirobaInvite.
     */
    private static final String KEY_SQUARE_ID_LIST = "square_id_list";
    private static final String KEY_ICON = "icon";
    /**
     * Latitude and longitude go out from hirobaQuickJoin, formatted with six decimals.
     */
    private static final String KEY_LATITUDE = "lat";
    private static final String KEY_LONGITUDE = "lng";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_VERIFY_CODE = "verify_cd";
    private static final String KEY_AGREEMENT = "agreement";

    /**
     * User-setting flags; setUserSetting sends all of them together as 1 or 0.
     */
    private static final String KEY_GPS_SEARCH = "gps_search";
    private static final String KEY_USER_ID_SEARCH = "user_id_search";
    private static final String KEY_PUBLISH_TARGET = "publish_target";
    private static final String KEY_BBS_FLAG = "bbs_flg";
    private static final String KEY_ADMIN_APPROVAL = "admin_approval";
    private static final String KEY_NOTICE_SELF_ACTIVITY = "notice_self_activity";
    private static final String KEY_DISP_GAME_PLAY = "disp_game_play_activity";
    private static final String KEY_DISP_HIROBA_CREATE = "disp_hiroba_create_activity";
    private static final String KEY_DISP_HIROBA_JOIN = "disp_hiroba_join_activity";
    private static final String KEY_DISP_MEDAL_GET = "disp_medal_get_activity";
    /**
     * Paging keys: limit and offset are added only when the caller gives a usable value, and
     * base_date is formatted by SquareUtil.
     */
    private static final String KEY_LIMIT = "limit";
    private static final String KEY_BASE_DATE = "base_date";
    private static final String KEY_TYPE = "type";
    /**
     * Optional nonce appended to the web login URL when the caller passes one.
     */
    private static final String KEY_NONCE = "nonce";
    private static final String KEY_TARGET = "target";
    private static final String KEY_STATUS = "status";
    private static final String KEY_OFFSET = "offset";
    private static final String KEY_COMMENT = "comment";

    private static final String KEY_PLAY_GAME_LIST = "play_game_list";
    private static final String KEY_REPORT_CONTENT = "report_content";

    private static final String KEY_SUSPECT_SQUARE_ID = "suspect_square_id";
    private static final String KEY_NOTICE_ID = "notice_id";
    /**
     * Tutorial page number sent by tutorialProgress.
     */
    private static final String KEY_PAGE = "page";
    /**
     * Popup keys: the display timing comes from popup, while popup_id and the not-today flag come
     * from popupStatus.
     */
    private static final String KEY_DISP_TIMING = "disp_timing";
    private static final String KEY_POPUP_ID = "popup_id";
    private static final String KEY_NOT_DISP_TODAY = "not_disp_today";

    /**
     * Cursor for notice and timeline lists; it is omitted when null, so the server starts from its
     * own default.
     */
    private static final String KEY_START_ID = "start_id";
    /**
     * Tutorial guide flags, each sent by updateTutorialGuideFlag only when its Boolean argument is
     * non-null.
     */
    private static final String KEY_DISP_GUIDE_HIROBA = "disp_guide_hiroba";
    private static final String KEY_DISP_GUIDE_HIROBA_LIST = "disp_guide_hiroba_list";
    private static final String KEY_DISP_GUIDE_FRIEND = "disp_guide_friend";
    private static final String KEY_END_TUTORIAL = "end_tutorial";

    /**
     * Address data that autoRegisterFriends encrypts with a fresh iv before posting.
     */
    private static final String KEY_ADDRESS_DATA = "address_data";

    // Accounts
    private String mAppId;
    /**
     * Sent only by tokenByAuthorizationCode; the refresh-token exchange does not include it.
     */
    private String mSecretKey;
    /**
     * Null until setAppId runs; gameInfo falls back to it when given a null id.
     */
    private String mGameId;

    /**
     * The three bases are set by changeHost; every request URL is one of them followed by a path
     * constant.
     */
    private String mApiHost;
    private String mUploadHost;
    private String mLoginHost;

    /**
     * Created once by getInstance and then kept for the life of the process.
     */
    private static SquareNetwork INSTANCE = null;
    /**
     * Context from the first getInstance call, used for package info, the main looper, the WebView
     * and SquareLoginManager.
     */
    private Context mContext = null;
    /**
     * WebView user agent, sent with every request; it stays null if the waiting thread is
     * interrupted during construction.
     */
    private String mUserAgent;
    /**
     * versionName of the host app package, or 0 when the package lookup fails.
     */
    private String mAppVersion;

    /**
     * Result of the last login attempted by getAccessToken, with 0 for success;
     * createSquareException reports it as the cause of a 401. It changes only when a login runs,
     * so a cached token leaves it at its earlier value.
     */
    private int mLastLoginError = 0;

    /**
     * Sets up hosts, credentials and user agent; off the main thread it blocks until the main
     * looper has built the user agent.
     */
    private SquareNetwork(Context context) {
        mApiHost = "https://api.sdk-service.example";
        mLoginHost = "https://api.sdk-service.example";
        mUploadHost = "http://imgupload.sdk-service.example";
        // changeHost rewrites the three bases just assigned and lets the system property replace
        // them, so those assignments matter only if changeHost changes.
        changeHost(false);
        mAppId = null;
        mSecretKey = null;
        mGameId = null;
        mUserAgent = null;

        mContext = context;
        try {
            String packageName = mContext.getPackageName();
            // GET_META_DATA is enough here because only versionName is read from the package info.
            mAppVersion = mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName;
        }catch (PackageManager.NameNotFoundException e) {
            SquareLog.e(false, e.getMessage(), e);
            mAppVersion = "0";
        }
        // Must come last, since building the user agent needs mContext to be set.
        initUserAgentString();
    }

    /**
     * Synchronized so that concurrent first calls create just one instance; the context passed to
     * later calls is ignored.
     */
    public synchronized static SquareNetwork getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new SquareNetwork(context);
        return INSTANCE;
    }

    /**
     * Appends separator, key, equals sign and value, each URL-encoded as UTF-8 form data, so key
     * lang, value ja and separator ? add ?lang=ja. A null buffer gets a new builder, and a null
     * value makes URLEncoder throw. The encoding exception cannot occur for UTF-8, but its
     * signature forces callers to handle it.
     */
    private StringBuilder appendParam(StringBuilder buffer, String key, String value, char separator) throws UnsupportedEncodingException {
        StringBuilder result = buffer;
        if (result == null) {
            result = new StringBuilder();
        }
        return result.append(separator)
                .append(URLEncoder.encode(key, "UTF-8"))
                .append('=')
                .append(URLEncoder.encode(value, "UTF-8"));
    }

    /**
     * Builds a web account page URL on the login host. The TreeMap puts gid before lang, so the
     * password reset path yields host, path, then ?gid=<game id>&lang=ja for a Japanese locale.
     * setAppId must have run first, because URLEncoder rejects a null game id.
     */
    private String createAccountUrl(String path) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        String lang = Locale.getDefault().getLanguage();
        if (lang == null)
            lang = "";
        params.put(KEY_GID, mGameId);
        params.put(KEY_LANGUAGE, lang);
        return createUrl(mLoginHost, path, params);
    }

    /**
     * Turns a 401 into a SquareException by reading and parsing the error body of the still-open
     * connection, which is why callers disconnect only after this returns.
     */
    private SquareException createSquareException(HttpURLConnection conn, String message) {
        SquareException result;
        SquareErrorResponse response = null;
        try {
            ResponseData responseData = ResponseData.createFromConnection(conn);
            response = SquareErrorResponse.parseJSONString(responseData.getContentString());
        } catch (IOException e) {
            SquareLog.e(false, e.getMessage(), e);
        }
        // Server code 1098 is passed on with the server's own message; for any other code, or a
        // body that cannot be read or parsed, the login error is reported instead.
        if (response != null && response.getCode() == 1098){
            result = new SquareException(1098, response.getMessage());
        }
        else {
            int cause;
            // With no recorded login failure, the cause is fixed at 3 and uses the caller's
            // message, such as API /api/group/list failed.
            if (mLastLoginError == 0)
                cause = 3;
            else
                cause = mLastLoginError;
            result = new SquareException(cause, message);
        }
        return result;
    }

    /**
     * Single Authorization header used by multipart uploads, which carry the token there instead
     * of among the form fields.
     */
    private SquareHttp.Header[] createTokenHeader(String token) {
        return new SquareHttp.Header[]{new SquareHttp.Header(HTTP_HEADER_AUTHORIZATION, HTTP_HEADER_BEARER + token)};
    }

    /**
     * Adds the query in the map's iteration order, using ? before the first pair and & before the
     * rest. With a TreeMap, createLoginUrl given token T, nonce n1 and switchAccount yields
     * ?access_token=T&nonce=n1&type=switch. An empty map leaves just host plus path, and an
     * encoding failure returns null.
     */
    private String createUrl(String host, String path, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(host).append(path);
        try {
            char separator = '?';
            for (Map.Entry<String, String> e: params.entrySet()) {
                appendParam(sb, e.getKey(), e.getValue(), separator);
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            SquareLog.e(false, e.getMessage(), e);
            return null;
        }
        return sb.toString();
    }

    /**
     * Encrypts a value with the given iv through SquareUtil.encrypt; the server needs the same iv,
     * so callers send it Base64-encoded under the iv key. String.getBytes uses the platform
     * default charset for both input and key, and a null value throws before encryption.
     */
    private String encryptPassword(String password, byte[] iv) {
        final String key = "YOUR_32_BYTE_ENCRYPTION_KEY_HERE";
        return SquareUtil.encrypt(password.getBytes(), iv, key.getBytes());
    }

    /**
     * Returns the cached access token, or logs in when there is none, saves the login state and
     * re-reads the token. A failed login returns null and leaves the error code in
     * mLastLoginError.
     */
    private String getAccessToken() {
        String accessToken;
        SquareLoginManager loginManager = SquareLoginManager.getInstance(mContext);
        accessToken = loginManager.getAccessToken();
        if (accessToken == null) {
            mLastLoginError = loginManager.login();
            if (mLastLoginError != 0) {
                SquareLog.e(false, "updateParamsForToken: Login Failed");
                accessToken = null;
            }
            else {
                loginManager.save();
                accessToken = loginManager.getAccessToken();
            }
        }
        return accessToken;
    }

    /**
     * Form POST to the API host; see the three-argument overload.
     */
    private HttpURLConnection postAPI(String path, Map<String, String> params) {
        return postAPI(path, params, false);
    }

    /**
     * Posts to the login host or the API host and returns the connection for any status except
     * 401. Version keys and the token are written into the caller's map, so a reused map keeps
     * them.
     */
    private HttpURLConnection postAPI(String path, Map<String, String> params, boolean useLoginHost) {
        try {
            HttpURLConnection result;
            String url = useLoginHost ? mLoginHost : mApiHost;
            params.put(KEY_VERSION, "1.5.1");
            params.put(KEY_APP_VERSION, mAppVersion);
            updateParamsForToken(params);

            result = SquareHttp.post(mUserAgent, url + path, params);
            // Only 401 is turned into an exception; other error statuses reach the caller, who
            // reads them through ResponseData.
            if (result.getResponseCode() == 401) {
                SquareException exception = createSquareException(result, "API " + path + " failed");
                if (result != null)
                    result.disconnect();
                throw exception;
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Multipart request to the upload host, with the token in a Bearer header rather than as a
     * field. The file part is added only when the argument in the filename slot is non-null, so
     * registerGroup without an image sends only the text fields.
     */
    private HttpURLConnection requestAPI(String path, String keyname, String filename, byte[] bytes, String contentType, TreeMap<String, String> params) {
        try {
            HttpURLConnection result;
            params.put(KEY_VERSION, "1.5.1");
            params.put(KEY_APP_VERSION, mAppVersion);
            SquareHttp.Header[] headers = createTokenHeader(getAccessToken());

            Upload upload = new Upload(mUserAgent, mUploadHost + path);
            upload.setHeaders(headers);
            upload.setParams(params);
            if (filename != null)
                upload.addUploadData(keyname, filename, bytes, contentType);
            result = upload.doUpload();
            if (result.getResponseCode() == 401) {
                SquareException exception = createSquareException(result, "API " + path + " failed");
                if (result != null)
                    result.disconnect();
                throw exception;
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * GET on the API host with the parameters, the version keys and the token when one exists; a
     * 401 is handled as in postAPI.
     */
    private HttpURLConnection requestAPI(String path, Map<String, String> params) {
        try {
            HttpURLConnection result;
            params.put(KEY_VERSION, "1.5.1");
            params.put(KEY_APP_VERSION, mAppVersion);
            updateParamsForToken(params);

            result = SquareHttp.get(mUserAgent, mApiHost + path, params);
            if (result.getResponseCode() == 401) {
                SquareException exception = createSquareException(result, "API " + path + " failed");
                if (result != null)
                    result.disconnect();
                throw exception;
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Without a token, because login failed, the request still goes out without access_token and
     * the server's answer decides the result.
     */
    private void updateParamsForToken(Map<String, String> params) {
        String token = getAccessToken();
        if (token != null)
            params.put(KEY_ACCESS_TOKEN, token);
    }

    /**
     * A WebView must be created on the main thread; initUserAgentString ensures that here, and any
     * other caller has to do the same.
     */
    final void updateUserAgentString() {
        mUserAgent = (new WebView(mContext)).getSettings().getUserAgentString();
    }

    private void initUserAgentString() {
        // On the main thread the user agent is built directly, because posting and then waiting
        // there would block the looper that has to run the post.
        if (Thread.currentThread().equals(mContext.getMainLooper().getThread())) {
            updateUserAgentString();
        }
        else {
            // The latch holds the calling thread until the main looper has run the posted task and
            // set mUserAgent.
            final CountDownLatch latch = new CountDownLatch(1);
            (new Handler(mContext.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    updateUserAgentString();
                    latch.countDown();
                }
            });
            try {
            latch.await();
            }
            catch (InterruptedException e) {
                // Restores the interrupt flag and carries on, in which case mUserAgent may still
                // be null.
                Thread.currentThread().interrupt();
            }
        }
    }

    public HttpURLConnection activatePhoneNumber(String activateCode) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_ACTIVATE_CODE, activateCode);
        return postAPI(API_TEL_ACTIVATE, params);
    }

    public HttpURLConnection addFriendDirectly(String userId, String verifyCode) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_USER_ID, userId);
        params.put(KEY_VERIFY_CODE, verifyCode);
        return requestAPI(API_FRIEND_APPROVAL_DIRECT, params);
    }

    /**
     * Limit and offset are sent only when positive, so 0 or a negative value leaves them to the
     * server; the game id is always sent.
     */
    public HttpURLConnection approvalList(int limit, int offset, Date baseDate) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, mGameId);
        if (limit > 0)
            params.put(KEY_LIMIT, Integer.toString(limit));
        if (offset > 0)
            params.put(KEY_OFFSET, Integer.toString(offset));
        if (baseDate != null)
            params.put(KEY_BASE_DATE, SquareUtil.dateToStringForServer(baseDate));
        return requestAPI(API_FRIEND_LIST_APPROVAL, params);
    }

    /**
     * Goes straight to SquareHttp, so no version keys, token or 401 handling apply and I/O errors
     * surface as the declared IOException.
     */
    public HttpURLConnection authorize(String uid, String redirectUri) throws IOException {
        TreeMap<String, String> params = new TreeMap<String, String>();
        String noahId = AdBridge.getNoahId();
        params.put(KEY_UID, uid);
        // The noah id is added only when AdBridge returns a non-empty value; otherwise the key is
        // absent.
        if (noahId != null && !noahId.isEmpty())
            params.put(KEY_NOAH_ID, noahId);
        params.put(KEY_CLIENT_ID, mAppId);
        params.put(KEY_RESPONSE_TYPE, "code");
        params.put(KEY_SCOPE, "all");
        params.put(KEY_REDIRECT_URI, redirectUri);
        return SquareHttp.get(mUserAgent, mLoginHost + API_AUTHORIZE, params, false);
    }

    /**
     * Mail and password login on the login host. It bypasses postAPI, so the version keys are
     * added here and no token is sent.
     */
    public HttpURLConnection authorize(String mail, String password, String redirectUri) throws IOException {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // A fresh 16-byte iv for each request, sent Base64 without line breaks so it fits in one
        // form field.
        byte[] iv = SquareUtil.createRandomBytes(16);
        String strIv = Base64.encodeToString(iv, Base64.NO_WRAP);

        String passEncrypted = encryptPassword(password, iv);

        params.put(KEY_VERSION, "1.5.1");
        params.put(KEY_APP_VERSION, mAppVersion);
        params.put(KEY_MAIL_ADDRESS, mail);
        params.put(KEY_PASSWORD, passEncrypted);
        params.put(KEY_CLIENT_ID, mAppId);
        params.put(KEY_RESPONSE_TYPE, "code");
        params.put(KEY_SCOPE, "all");
        params.put(KEY_REDIRECT_URI, redirectUri);
        params.put(KEY_IV, strIv);

        return SquareHttp.post(mUserAgent, mLoginHost + API_AUTHORIZE, params, false);
    }

    /**
     * Address data is encrypted like a password, with its own random iv sent alongside.
     */
    public HttpURLConnection autoRegisterFriends(String addressData) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        byte[] iv = SquareUtil.createRandomBytes(16);
        String strIv = Base64.encodeToString(iv, Base64.NO_WRAP);
        String addressEncrypted = encryptPassword(addressData, iv);
        params.put(KEY_ADDRESS_DATA, addressEncrypted);
        params.put(KEY_IV, strIv);

        return postAPI(API_TEL_FRIEND_AUTOREGISTER, params);
    }

    /**
     * Selects the production or debug set of all three bases; the system property below then
     * overrides whichever was chosen. Calling it again after construction switches every later
     * request.
     */
    public void changeHost(boolean isDebugMode) {
        if (!isDebugMode) {
            mApiHost = "https://api.sdk-service.example";
            mLoginHost = "https://api.sdk-service.example";
            mUploadHost = "http://imgupload.sdk-service.example";
        }
        else {
            mApiHost = "https://sb1-api.sdk-service.example/app_sb.php";
            mLoginHost = "https://sb1-api.sdk-service.example/app_sb.php";
            mUploadHost = "https://sb1-api.sdk-service.example/app_sb.php";
        }
        // The setting jp.synotia.sdk.host (a system property, e.g. http://127.0.0.1:<port> of a
        // local stand-in server) takes the place of all three hosts.
        String host = System.getProperty("jp.synotia.sdk.host");
        if (host != null) {
            mApiHost = host;
            mLoginHost = host;
            mUploadHost = host;
        }
    }

    /**
     * Device check sent without a token through SquareHttp directly, so a 401 is not turned into
     * an exception here.
     */
    public HttpURLConnection checkDevice(String uid) throws IOException {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // TimeZone and Locale values are guarded against null so that the parameter map never
        // holds a null.
        String tz = TimeZone.getDefault().getID();
        if (tz == null)
            tz = "";
        String lang = Locale.getDefault().getLanguage();
        if (lang == null)
            lang = "";

        params.put(KEY_UID, uid);
        params.put(KEY_VERSION, "1.5.1");
        params.put(KEY_APP_VERSION, mAppVersion);
        params.put(KEY_GAME_ID, mGameId);
        params.put(KEY_DEVICE, Build.MODEL);
        params.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
        params.put(KEY_TIMEZONE, tz);
        params.put(KEY_LANGUAGE, lang);
        return SquareHttp.get(mUserAgent, mApiHost + API_ACCOUNT_CHECKDEVICE, params);
    }

    /**
     * Returns null when no token can be obtained, even after a login attempt. The type key is
     * written as a literal and matches KEY_TYPE.
     */
    public String createLoginUrl(boolean switchAccount, String nonce) {
        String result = null;
        String token = getAccessToken();
        if (token != null && !token.isEmpty()) {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put(KEY_ACCESS_TOKEN, token);
            if (switchAccount)
                params.put("type", "switch");
            if (nonce != null)
                params.put(KEY_NONCE, nonce);
            result = createUrl(mLoginHost, PATH_WEB_AUTHORIZE, params);
        }
        return result;
    }

    /**
     * Same token rule as createLoginUrl, but the URL carries only the access token.
     */
    public String createRegisterAccountUrl() {
        String result = null;
        String token = getAccessToken();
        if (token != null && !token.isEmpty()) {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put(KEY_ACCESS_TOKEN, token);
            result = createUrl(mLoginHost, PATH_WEB_ACCOUNT_REGISTER, params);
        }
        return result;
    }

    public HttpURLConnection deleteGroup(String groupId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GROUP_ID, groupId);
        return requestAPI(API_GROUP_DELETE, params);
    }

    public HttpURLConnection friendApproval(String friendSquareId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_SQUARE_ID, friendSquareId);
        return requestAPI(API_FRIEND_APPROVAL, params);
    }

    public HttpURLConnection friendDeny(String friendSquareId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_SQUARE_ID, friendSquareId);
        return requestAPI(API_FRIEND_DENY, params);
    }

    /**
     * includeHide is always sent, while limit, offset and base date follow the same optional rules
     * as approvalList.
     */
    public HttpURLConnection friendList(int includeHide, int limit, int offset, Date baseDate) {
        Map<String, String> params = new TreeMap<String, String>();

        params.put(KEY_GAME_ID, mGameId);
        params.put(KEY_INCLUDE_HIDE, Integer.toString(includeHide));
        if (limit > 0)
            params.put(KEY_LIMIT, Integer.toString(limit));
        if (offset > 0)
            params.put(KEY_OFFSET, Integer.toString(offset));
        if (baseDate != null)
            params.put(KEY_BASE_DATE, SquareUtil.dateToStringForServer(baseDate));
        return requestAPI(API_FRIEND_LIST, params);
    }

    /**
     * The group id is omitted when null or empty, and unlike friendList no game id is sent.
     */
    public HttpURLConnection friendListForGroup(String groupId, int limit, int offset, Date baseDate) {
        Map<String, String> params = new TreeMap<String, String>();

        if (groupId != null && !groupId.isEmpty())
            params.put(KEY_GROUP_ID, groupId);
        if (limit > 0)
            params.put(KEY_LIMIT, Integer.toString(limit));
        if (offset > 0)
            params.put(KEY_OFFSET, Integer.toString(offset));
        if (baseDate != null)
            params.put(KEY_BASE_DATE, SquareUtil.dateToStringForServer(baseDate));
        return requestAPI(API_FRIEND_LIST_GROUP, params);
    }

    public HttpURLConnection friendListForPlaza(String plazaId, int limit, int offset, Date baseDate) {
        Map<String, String> params = new TreeMap<String, String>();

        params.put(KEY_HIROBA_ID, plazaId);
        if (limit > 0)
            params.put(KEY_LIMIT, Integer.toString(limit));
        if (offset > 0)
            params.put(KEY_OFFSET, Integer.toString(offset));
        if (baseDate != null)
            params.put(KEY_BASE_DATE, SquareUtil.dateToStringForServer(baseDate));
        return requestAPI(API_FRIEND_LIST_HIROBA, params);
    }

    public HttpURLConnection friendRequest(String squareId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_SQUARE_ID, squareId);
        return requestAPI(API_FRIEND_REQUEST, params);
    }

    public HttpURLConnection friendSearch(String userId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_USER_ID, userId);
        return requestAPI(API_FRIEND_SEARCH, params);
    }

    /**
     * Sends the ids joined with commas by SquareUtil, together with the status text as given.
     */
    public HttpURLConnection friendSetting(List<String> list, String status) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_SQUARE_ID_LIST, SquareUtil.createStringWithSepareterStringFromArray(list, ","));
        params.put(KEY_STATUS, status);
        return requestAPI(API_FRIEND_SETTING, params);
    }

    public HttpURLConnection gameImageInfo() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, mGameId);
        return requestAPI(API_GAME_IMAGE_INFO, params);
    }

    /**
     * A null gameId asks for the configured game.
     */
    public HttpURLConnection gameInfo(String gameId) {
        String id;
        id = gameId != null ? gameId : mGameId;
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, id);
        return requestAPI(API_GAME, params);
    }

    public HttpURLConnection gameInvite(String squareId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_SQUARE_ID, squareId);
        params.put(KEY_GAME_ID, mGameId);
        return requestAPI(API_GAME_INVITE, params);
    }

    public HttpURLConnection getAccount() {
        return requestAPI(API_ACCOUNT, new TreeMap<String, String>());
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * Runs one request through the helper and reads its body. The connection is disconnected in
     * finally even if reading fails, and a SquareException from a 401 in the helper propagates
     * before anything is read.
     */
    public ResponseData getContentString(APICallHelper helper) throws IOException, SquareException {
        ResponseData result = null;
        HttpURLConnection conn = helper.callAPI(this);
        try {
            result = ResponseData.createFromConnection(conn);
            SquareLog.v(false, "HTTP BODY:" + result.getContentString());
        } finally {
            conn.disconnect();
        }
        return result;
    }

    public String getEmailUpdateUrl() {
        return createAccountUrl(PATH_WEB_ACCOUNT_EMAIL_UPDATE);
    }

    public String getGameId() {
        return mGameId;
    }

    public String getHelpUrl() {
        return mApiHost + PATH_HELP;
    }

    public HttpURLConnection getMyRoom(String squareId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        if (squareId != null)
            params.put(KEY_SQUARE_ID, squareId);
        return requestAPI(API_MYROOM, params);
    }

    public HttpURLConnection getMyRoomPlayingGamesSetting() {
        return requestAPI(API_MYROOM_SETTING_PLAYGAME, new TreeMap<String, String>());
    }

    public String getPasswordResetUrl() {
        return createAccountUrl(PATH_WEB_ACCOUNT_PASSWORD_RESET);
    }

    public String getPasswordUpdateUrl() {
        return createAccountUrl(PATH_WEB_ACCOUNT_PASSWORD_UPDATE);
    }

    public String getPrivacyPolicyURL() {
        return mApiHost + PATH_PRIVACE_POLICY;
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    /**
     * Uses only the cached token and never attempts a login; with no token the URL has no query
     * string.
     */
    public String getSupportUrl() {
        String token = SquareLoginManager.getInstance(mContext).getAccessToken();
        TreeMap<String, String> params = new TreeMap<String, String>();
        if (token != null && !token.isEmpty())
            params.put(KEY_ACCESS_TOKEN, token);
        return createUrl(mApiHost, PATH_SUPPORT, params);
    }

    public String getTermsURL() {
        return mApiHost + PATH_TERMS;
    }

    public HttpURLConnection getTutorealGuideFlag() {
        return requestAPI(API_TUTORIAL_GUIDE, new TreeMap<String, String>());
    }

    /**
     * No parameters, version keys or token, and no 401 handling.
     */
    public HttpURLConnection getUUID() throws IOException {
        return SquareHttp.get(mUserAgent, mApiHost + API_ACCOUNT_UID);
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public HttpURLConnection getUserSetting() {
        return requestAPI(API_USERSETTING, new TreeMap<String, String>());
    }

    public HttpURLConnection groupList() {
        return requestAPI(API_GROUP_LIST, new TreeMap<String, String>());
    }

    public HttpURLConnection hirobaApproval(String plazaId, List<String> memberIds) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_HIROBA_ID, plazaId);
        params.put(KEY_SQUARE_ID_LIST, SquareUtil.createStringWithSepareterStringFromArray(memberIds, ","));
        return requestAPI(API_HIROBA_APPROVAL, params);
    }

    public HttpURLConnection hirobaDelete(String plazaId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_HIROBA_ID, plazaId);
        return requestAPI(API_HIROBA_DELETE, params);
    }

    public HttpURLConnection hirobaDetail(String plazaId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_HIROBA_ID, plazaId);
        return requestAPI(API_HIROBA, params);
    }

    public HttpURLConnection hirobaFilterList() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, mGameId);
        return requestAPI(API_HIROBA_FILTER_LIST, params);
    }

    public HttpURLConnection hirobaInvite(String hirobaId, List<String> groupList, List<String> memberIds) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_HIROBA_ID, hirobaId);
        if (groupList != null)
            params.put(KEY_GROUP_LIST, SquareUtil.createStringWithSepareterStringFromArray(groupList, ","));
        if (memberIds != null)
            params.put(KEY_SQUARE_ID_LIST, SquareUtil.createStringWithSepareterStringFromArray(memberIds, ","));
        return requestAPI(API_HIROBA_INVITE, params);
    }

    public HttpURLConnection hirobaLastInputData() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, mGameId);
        return requestAPI(API_HIROBA_LAST_TIME, params);
    }

    /**
     * With hasFilter set, target is all and no status is sent; otherwise target is me and filterId
     * is sent as status. Unlike the other list calls, offset is sent when 0 or more, so offset 0
     * goes out as 0.
     */
    public HttpURLConnection hirobaList(boolean hasFilter, String filterId, int limit, int offset, Date baseDate) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        String target;
        params.put(KEY_GAME_ID, mGameId);
        if (hasFilter == true) {
            target = "all";
        }
        else {
            target = "me";
            params.put(KEY_STATUS, filterId);
        }
        params.put(KEY_TARGET, target);
        if (limit > 0)
            params.put(KEY_LIMIT, Integer.toString(limit));
        if (offset >= 0)
            params.put(KEY_OFFSET, Integer.toString(offset));
        if (baseDate != null)
            params.put(KEY_BASE_DATE, SquareUtil.dateToStringForServer(baseDate));
        return requestAPI(API_HIROBA_LIST, params);
    }

    /**
     * The base date is always formatted; there is no null branch as in the list calls.
     */
    public HttpURLConnection hirobaListCount(Date baseDate) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_TARGET, "me");
        params.put(KEY_BASE_DATE, SquareUtil.dateToStringForServer(baseDate));
        return requestAPI(API_HIROBA_LIST_COUNT, params);
    }

    public HttpURLConnection hirobaPlayerList(String plazaId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_HIROBA_ID, plazaId);
        return requestAPI(API_HIROBA_PLAYERLIST, params);
    }

    /**
     * Locale.US keeps the decimal point a dot, and %f gives six decimals, so 35.6812 is sent as
     * 35.681200.
     */
    public HttpURLConnection hirobaQuickJoin(String icon, double latitude, double longitude) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, mGameId);
        params.put(KEY_ICON, icon);
        params.put(KEY_LATITUDE, String.format(Locale.US, "%f", latitude));
        params.put(KEY_LONGITUDE, String.format(Locale.US, "%f", longitude));
        return postAPI(API_HIROBA_QUICK_JOIN, params);
    }

    public HttpURLConnection hirobaQuickJoinPlayerList(String plazaId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_HIROBA_ID, plazaId);
        return requestAPI(API_HIROBA_QUICK_PLAYERLIST, params);
    }

    /**
     * Target 0 makes a public plaza published to all; any other target publishes to friends and
     * adds the maximum player count, the approval flag and the member list.
     */
    public HttpURLConnection hirobaRegister(SquarePlazaInputData data) {
        boolean isPublic = data.getTarget() == 0;
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_HIROBA_NAME, data.getName());
        params.put(KEY_GAME_ID, mGameId);
        params.put(KEY_RULE_ID, data.getRuleId());
        params.put(KEY_MIN_PLAYER_COUNT, Integer.toString(data.getMinPlayers()));
        params.put(KEY_TIMELIMIT, Integer.toString(data.getTimelimit()));
        params.put(KEY_PUBLISH_TARGET, isPublic ? "all" : "friend");
        params.put(KEY_FEATURE_ID, Integer.toString(data.getFeatureId()));
        params.put(KEY_BBS_FLAG, data.usesBbs()? "1" : "0");
        if (!isPublic) {
            params.put(KEY_MAX_PLAYER_COUNT, Integer.toString(data.getMaxPlayers()));
            params.put(KEY_ADMIN_APPROVAL, data.isApproval() ? "1" : "0");
            params.put(KEY_PLAYER_LIST, SquareUtil.createStringWithSepareterStringFromArray(data.getMemberIdList(), ","));
        }
        return postAPI(API_HIROBA_REGISTER, params);
    }

    public HttpURLConnection hirobaRequest(String plazaId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_HIROBA_ID, plazaId);
        return requestAPI(API_HIROBA_REQUEST, params);
    }

    public HttpURLConnection hirobaUnapprovedMembers(String plazaId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_HIROBA_ID, plazaId);
        return requestAPI(API_HIROBA_APPROVAL_LIST, params);
    }

    public HttpURLConnection invite(String inviteMeans) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, mGameId);
        params.put(KEY_INVITE_MEANS, inviteMeans);
        return requestAPI(API_INVITE_INFO, params);
    }

    public HttpURLConnection notice(String noticeId) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put(KEY_NOTICE_ID, noticeId);
        return requestAPI(API_NOTICE, params);
    }

    public HttpURLConnection noticeCount() {
        return requestAPI(API_NOTICE_COUNT, new TreeMap<String, String>());
    }

    /**
     * Pages by start id instead of offset; limit is sent only when positive.
     */
    public HttpURLConnection noticeList(int limit, String startId) {
        Map<String, String> params = new TreeMap<String, String>();
        if (limit > 0)
            params.put(KEY_LIMIT, Integer.toString(limit));
        if (startId != null)
            params.put(KEY_START_ID, startId);
        return requestAPI(API_NOTICE_LIST, params);
    }

    public HttpURLConnection noticeRead(String noticeId) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put(KEY_NOTICE_ID, noticeId);
        return requestAPI(API_NOTICE_READ, params);
    }

    public HttpURLConnection popup(String type) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, mGameId);
        params.put(KEY_DISP_TIMING, type);
        return requestAPI(API_POPUP, params);
    }

    public HttpURLConnection popupList() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, mGameId);
        return requestAPI(API_POPUP_LIST, params);
    }

    /**
     * The flag goes out as 1 or 0 in a POST.
     */
    public HttpURLConnection popupStatus(String popupId, boolean notDispToday) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_POPUP_ID, popupId);
        params.put(KEY_NOT_DISP_TODAY, notDispToday ? "1" : "0");
        return postAPI(API_POPUP_USERSTATUS, params);
    }

    /**
     * Both password fields are encrypted with the same iv, which is sent once; the request is
     * posted to the login host.
     */
    public HttpURLConnection register(String mail, String mailConfirm, String password, String passwordConfirm, boolean agree) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        byte[] iv = SquareUtil.createRandomBytes(16);
        String strIv = Base64.encodeToString(iv, Base64.NO_WRAP);

        String passEncrypted = encryptPassword(password, iv);
        String passConfirmEncrypted = encryptPassword(passwordConfirm, iv);

        params.put(KEY_GAME_ID, mGameId);
        params.put(KEY_MAIL_ADDRESS, mail);
        params.put(KEY_MAIL_ADDRESS_CONFIRM, mailConfirm);
        params.put(KEY_PASSWORD, passEncrypted);
        params.put(KEY_PASSWORD_CONFIRM, passConfirmEncrypted);
        params.put(KEY_PRIVACY_AGREE, agree ? "1" : "0");
        params.put(KEY_IV, strIv);

        return postAPI(API_ACCOUNT_REGISTER, params, true);
    }

    /**
     * The member list is added only when non-empty. The arguments are passed to requestAPI as
     * listed, so the value given as mimeType is the one checked for null to decide whether a file
     * part is added.
     */
    public HttpURLConnection registerGroup(String groupName, String mimeType, byte[] file, String fileName, List<String> memberIds) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GROUP_NAME, groupName);
        if (memberIds != null && memberIds.size() > 0)
            params.put(KEY_USER_LIST, SquareUtil.createStringWithSepareterStringFromArray(memberIds, ","));
        return requestAPI(API_GROUP_REGISTER, KEY_GROUP_ICON, mimeType, file, fileName, params);
    }

    /**
     * Passes nulls for all file arguments, so only the name and member list are sent.
     */
    public HttpURLConnection registerGroup(String groupName, List<String> memberIds) {
        return registerGroup(groupName, null, null, null, memberIds);
    }

    /**
     * Only the phone number is encrypted; the country number goes out in plain form.
     */
    public HttpURLConnection registerPhoneNumber(String phoneNumber, String countryNumber) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        byte[] iv = SquareUtil.createRandomBytes(16);
        String strIv = Base64.encodeToString(iv, Base64.NO_WRAP);
        String phoneEncrypted = encryptPassword(phoneNumber, iv);

        params.put(KEY_PHONE_NUMBER, phoneEncrypted);
        params.put(KEY_IV, strIv);
        params.put(KEY_COUNTRY_NUMBER, countryNumber);
        return postAPI(API_TEL_REGISTER, params);
    }

    public HttpURLConnection reportUser(String reportContent, String suspectSquareId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_REPORT_CONTENT, reportContent);
        params.put(KEY_SUSPECT_SQUARE_ID, suspectSquareId);
        return postAPI(API_MYROOM_REPORT_MAIL, params);
    }

    public HttpURLConnection sendPasswordResetMail(String mail) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, mGameId);
        params.put(KEY_MAIL_ADDRESS, mail);

        // Posted to the login host with the game id and mail address.
        return postAPI(API_ACCOUNT_RESET_PASSWORD_MAIL, params, true);
    }

    /**
     * Must run before any call that sends the client id, secret or game id; until then they are
     * null.
     */
    public void setAppId(String key, String secret, String gameId) {
        mAppId = key;
        mSecretKey = secret;
        mGameId = gameId;
    }

    public HttpURLConnection setUserGameSetting(String guid, String userName) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, mGameId);
        params.put(KEY_GUID, guid);
        // The game user name is omitted when null, so the server keeps whatever it has.
        if (userName != null)
            params.put(KEY_GAME_USER_NAME, userName);
        return postAPI(API_USERGAME_SETTING, params);
    }

    public HttpURLConnection setUserSetting(SquareUserSetting userSetting) {
        // Sends both the nickname and every flag.
        return setUserSetting(userSetting, true, true);
    }

    /**
     * Either part can be skipped. When the flags are sent, all seven go out together as 1 or 0, so
     * changing one means sending the current values of the others.
     */
    public HttpURLConnection setUserSetting(SquareUserSetting userSetting, boolean changeNickName, boolean changeFlags) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        if (changeNickName)
            params.put(KEY_NICKNAME, userSetting.getName());
        if (changeFlags) {
            params.put(KEY_USER_ID_SEARCH, userSetting.isArrowSerachById() ? "1" : "0");
            params.put(KEY_GPS_SEARCH, userSetting.isArrowSerachByLocation() ? "1" : "0");
            params.put(KEY_NOTICE_SELF_ACTIVITY, userSetting.isNoticeActivity() ? "1" : "0");
            params.put(KEY_DISP_GAME_PLAY, userSetting.isShowGameActivity() ? "1" : "0");
            params.put(KEY_DISP_HIROBA_CREATE, userSetting.isShowPlazaCreateActivity() ? "1" : "0");
            params.put(KEY_DISP_HIROBA_JOIN, userSetting.isShowJoinToPlazaActivity() ? "1" : "0");
            params.put(KEY_DISP_MEDAL_GET, userSetting.isShowGettingMedalActivity() ? "1" : "0");
        }
        return postAPI(API_USERPROFILE_SETTING, params);
    }

    public HttpURLConnection termsAgree(boolean agreed) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_AGREEMENT, agreed ? "1" : "0");
        return requestAPI(API_TERMS_AGREE, params);
    }

    public HttpURLConnection termsStatus() {
        return requestAPI(API_TERMS_USERSTATUS, new TreeMap<String, String>());
    }

    public HttpURLConnection timelineList(int limit, String startId) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, mGameId);
        if (limit > 0)
            params.put(KEY_LIMIT, Integer.toString(limit));
        if (startId != null)
            params.put(KEY_START_ID, startId);
        return requestAPI(API_TIMELINE_LIST, params);
    }

    /**
     * Exchanges an authorization code on the login host, sending the client secret; it bypasses
     * the helpers, so there is no token, no version keys and no 401 handling.
     */
    public HttpURLConnection tokenByAuthorizationCode(String code, String redirectUri) throws IOException {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GRANT_TYPE, GRANT_TYPE_AUTHORIZATION_CODE);
        params.put(KEY_CODE, code);
        params.put(KEY_CLIENT_ID, mAppId);
        params.put(KEY_CLIENT_SECRET, mSecretKey);
        params.put(KEY_REDIRECT_URI, redirectUri);
        return SquareHttp.post(mUserAgent, mLoginHost + API_TOKEN, params);
    }

    /**
     * Refresh exchange without the client secret; otherwise it is sent like the code exchange.
     */
    public HttpURLConnection tokenByRefreshToken(String refreshToken) throws IOException {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GRANT_TYPE, GRANT_TYPE_REFRESH_TOKEN);
        params.put(KEY_CLIENT_ID, mAppId);
        params.put(KEY_REFRESH_TOKEN, refreshToken);
        return SquareHttp.post(mUserAgent, mLoginHost + API_TOKEN, params);
    }

    public HttpURLConnection tutorialProgress(int page) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_PAGE, Integer.toString(page));
        return requestAPI(API_TUTORIAL_PROGRESS, params);
    }

    public HttpURLConnection unregisterPhoneNumber() {
        return postAPI(API_TEL_DELETE, new TreeMap<String, String>());
    }

    /**
     * Unlike registerGroup, the member list is always sent, so memberIds must be non-null.
     */
    public HttpURLConnection updateGroup(String groupId, String groupName, String mimeType, byte[] file, String fileName, List<String> memberIds) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GROUP_ID, groupId);
        params.put(KEY_GROUP_NAME, groupName);
        params.put(KEY_USER_LIST, SquareUtil.createStringWithSepareterStringFromArray(memberIds, ","));
        return requestAPI(API_GROUP_UPDATE, KEY_GROUP_ICON, mimeType, file, fileName, params);
    }

    public HttpURLConnection updateMail(String mail, String mailConfirm, String password) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        byte[] iv = SquareUtil.createRandomBytes(16);
        String strIv = Base64.encodeToString(iv, Base64.NO_WRAP);
        // The password is encrypted with a fresh iv; the new mail address and its confirmation are
        // sent as given.
        String passEncrypted = encryptPassword(password, iv);

        params.put(KEY_GAME_ID, mGameId);
        params.put(KEY_MAIL_ADDRESS, mail);
        params.put(KEY_MAIL_ADDRESS_CONFIRM, mailConfirm);
        params.put(KEY_PASSWORD, passEncrypted);
        params.put(KEY_IV, strIv);
        return postAPI(API_ACCOUNT_UPDATE_MAIL, params, true);
    }

    public HttpURLConnection updateMyRoomComment(String comment) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_COMMENT, comment);
        return postAPI(API_MYROOM_COMMENT_UPDATE, params);
    }

    public HttpURLConnection updateMyRoomPlayingGamesSetting(String playGameList) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_PLAY_GAME_LIST, playGameList);
        return postAPI(API_MYROOM_SETTING_PLAYGAME_UPDATE, params);
    }

    /**
     * All three passwords share one iv, which goes out once under the iv key.
     */
    public HttpURLConnection updatePassword(String oldPassword, String newPassword, String newPasswordConfirm) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        byte[] iv = SquareUtil.createRandomBytes(16);
        String strIv = Base64.encodeToString(iv, Base64.NO_WRAP);
        String newPassEncrypted = encryptPassword(newPassword, iv);
        String newPassConfirmEncrypted = encryptPassword(newPasswordConfirm, iv);
        String oldPassEncrypted = encryptPassword(oldPassword, iv);

        params.put(KEY_OLD_PASSWORD, oldPassEncrypted);
        params.put(KEY_NEW_PASSWORD, newPassEncrypted);
        params.put(KEY_NEW_PASSWORD_CONFIRM, newPassConfirmEncrypted);
        params.put(KEY_IV, strIv);
        return postAPI(API_ACCOUNT_UPDATE_PASSWORD, params, true);
    }

    /**
     * Each flag is optional: a null Boolean leaves its key out, so the server changes only the
     * flags that were given.
     */
    public HttpURLConnection updateTutorialGuideFlag(Boolean hiroba, Boolean hirobaList, Boolean friend, Boolean endTutorial) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        if (hiroba != null)
            params.put(KEY_DISP_GUIDE_HIROBA, hiroba.booleanValue() ? "1" : "0");
        if (hirobaList != null)
            params.put(KEY_DISP_GUIDE_HIROBA_LIST, hirobaList.booleanValue() ? "1" : "0");
        if (friend != null)
            params.put(KEY_DISP_GUIDE_FRIEND, friend.booleanValue() ? "1" : "0");
        if (endTutorial != null)
            params.put(KEY_END_TUTORIAL, endTutorial.booleanValue() ? "1" : "0");
        return postAPI(API_TUTORIAL_GUIDE_UPDATE, params);
    }

    /**
     * Sends only the image part and the version keys; the token travels in the Authorization
     * header.
     */
    public HttpURLConnection uploadUserIcon(String mimeType, byte[] file, String fileName) {
        return requestAPI(API_USERPROFILE_ICON_UPLOAD, KEY_ICON_FILE, mimeType, file, fileName, new TreeMap<String, String>());
    }

    public HttpURLConnection userProfile() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(KEY_GAME_ID, mGameId);
        return requestAPI(API_USERPROFILE, params);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast does nothing at runtime and the original throwable
        // leaves unchanged, while T is inferred as RuntimeException at call sites. Nothing is ever
        // returned; the return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    /**
     * Lets getContentString run any request method of this class and then read and close its
     * connection.
     */
    public interface APICallHelper {
        HttpURLConnection callAPI(SquareNetwork net);
    }

    /**
     * Status code and decoded body text of one response, read once so the connection can be
     * closed.
     */
    public static class ResponseData {
        private int mStatusCode;
        private String mContent;
        public ResponseData(int statusCode, String content) {
            mStatusCode = statusCode;
            mContent = content;
        }
        /**
         * Reads the status, picks the charset from Content-Type, decodes the whole body and closes
         * the stream. For a content type of application/json; charset="utf-8", the part
         * charset="utf-8" loses its first eight characters and its quotes, leaving utf-8. With no
         * charset, or an empty one, UTF-8 is used.
         */
        static public ResponseData createFromConnection(HttpURLConnection conn) throws IOException {
            ResponseData result = null;
            int statusCode = conn.getResponseCode();
            String encoding = null;
            String contentType = conn.getContentType();
            if (contentType != null) {
                for (String part : contentType.split(";")) {
                    part = part.trim();
                    if (part.toLowerCase(Locale.US).startsWith("charset="))
                        encoding = part.substring(8).replace("\"", "").trim();
                }
            }
            if (encoding == null || encoding.isEmpty()) {
                encoding = "UTF-8";
            }
            InputStream in;
            // HttpURLConnection throws from getInputStream for error statuses, so the body of a
            // 401 or other failure is read from the error stream instead.
            try {
                in = conn.getInputStream();
            } catch (IOException e) {
                in = conn.getErrorStream();
            }

            StringBuilder content = new StringBuilder();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(in, encoding));

                char[] buff = new char[1024];
                int read;
                // Reads 1024 characters at a time until read returns -1 at end of stream.
                while ((read = reader.read(buff)) >= 0)
                    content.append(buff, 0, read);

            } finally {
                // Closing the reader closes the underlying stream but does not disconnect; the
                // caller still has to do that.
                if (reader != null) {
                    reader.close();
                }
            }
            result = new ResponseData(statusCode, content.toString());
            return result;
        }
        public String getContentString() {
            return mContent;
        }
        public int getStatusCode() {
            return mStatusCode;
        }
    }
}

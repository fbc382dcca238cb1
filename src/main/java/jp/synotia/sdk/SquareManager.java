/*
 * Exposes the SDK's public operations through a single shared manager: getInstance creates it once
 * and keeps the first Context. Below API 14 every public operation except the listener setters and
 * isDebugMode returns early through isSupport; the methods that return something give null or
 * false. Server work is either posted to SquareThread's handler as Runnable tasks or handed to
 * helper classes with the OnFinishedListener classes declared here, and those pass results on to
 * the caller's listeners. The manager shares the game user id and name, a cached user profile that
 * several listeners update, and a lazily created SquarePref. onPause saves login state and drops
 * the singleton, so the next getInstance starts with empty fields and no listeners.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * ノアパーティのインターフェース
 */
class SquareManager {
    // 戻り値 : 成功
    public static final int STATUS_SUCCESS = 0;
    // 戻り値 : ネットワークエラー
    public static final int STATUS_NETWORK_ERROR = 1;
    // 戻り値 : 未初期化エラー
    public static final int STATUS_UNINITIALIZED = 2;
    // 戻り値 : 未認証エラー
    public static final int STATUS_UNAUTHORIZED = 3;

    // 戻り値 : 失敗
    static final int STATUS_FAILURE = -1;
    // 戻り値 : 項目なし
    static final int STATUS_NOTFOUND = -2;
    // 戻り値 : 権限なし
    static final int STATUS_DENIED = -3;
    // 戻り値 : サポートされないSDK
    static final int STATUS_UNSUPPORTED = -4;

    // Web ログイン画面
    public static final int WEB_LOGIN = 0;
    // Web アカウント登録画面
    public static final int WEB_REGISTER = 1;

    // URI スキーマタイプ : 友達登録
    public static final int URI_TYPE_INVITE = 1;
    // URI スキーマタイプ : 外部ログイン
    public static final int URI_TYPE_AUTH = 2;

    // ノアパーティシーン : ホーム
    public static final int SCENE_HOME = 0;
    // ノアパーティシーン : 友達
    public static final int SCENE_FRIEND = 1;
    // ノアパーティシーン : ログプラザ
    public static final int SCENE_PLAZA = 2;
    // ノアパーティシーン : メダル
    public static final int SCENE_MEDAL = 3;
    // ノアパーティシーン : その他
    public static final int SCENE_OTHER = 4;
    // ノアパーティシーン : お知らせ
    public static final int SCENE_NOTICE = 5;
    // ノアパーティシーン : ログプラザ詳細
    public static final int SCENE_PLAZA_DETAIL = 6;
    // ノアパーティシーン : 友達招待
    public static final int SCENE_INVITE = 7;
    // ノアパーティシーン : ログプラザ作成
    public static final int SCENE_CREATE_PLAZA = 8;
    // ノアパーティシーン : マイログプラザ
    public static final int SCENE_MY_PLAZA = 9;
    // ノアパーティシーン : かんたんプレイ
    public static final int SCENE_QUICK_PLAY = 10;

    /**
     * The one shared manager. It is null until the first getInstance and is set back to null by
     * clear(), after which the next getInstance builds a new object with all fields reset.
     */
    private static SquareManager INSTANCE = null;

    /**
     * Game user id and name are sent to the server as a pair, and the name alone is sent only once
     * an id is known.
     */
    private String mGuid = null;
    private String mGameUserName = null;
    private boolean mIsDebugMode = false;
    /**
     * Context captured when the singleton is created; later getInstance calls with another Context
     * do not replace it.
     */
    Context mContext;
    /**
     * Cached profile. ProfileListener fills it, a successful authorization-code login clears it,
     * and retrieveProfile answers from it without a server call while it is non-null.
     */
    SquareUserProfile mUserProfile = null;
    /**
     * Created on first use by pref() and reused after that.
     */
    private SquarePref mPref = null;
    private NoahParty.OnPlayListener mOnPlayListener = null;
    /**
     * Read by SigninTask when it runs, not when login() is called, so a listener set after login()
     * but before the task runs still gets the result.
     */
    NoahParty.OnSigninListener mOnSigninListener = null;

    /**
     * コンストラクタ。
     */
    private SquareManager(Context context) {
        mContext = context;
    }

    /**
     * インスタンス取得。
     */
    public static synchronized SquareManager getInstance(Context context) {
        // Synchronized so that two threads cannot both see null and create two managers. While
        // INSTANCE is non-null the argument is ignored.
        if (INSTANCE == null) {
            INSTANCE = new SquareManager(context);
        }
        return INSTANCE;
    }

    /**
     * 本SDKがサポートされる、つまり正常に動作するAndroidかどうかを判定する。
     */
    public static boolean isSupport() {
        // For example, a device on API 13 gets false and an error log, and a device on API 14 or
        // higher gets true.
        boolean ret = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        if (!ret) {
            SquareLog.e("Android SDK Version must be more than 14 (Android 4.0)");
        }
        return ret;
    }

    /**
     * Only the static reference is dropped. Callers or queued tasks that still hold the old
     * manager keep using it and its fields.
     */
    public synchronized void clear() {
        INSTANCE = null;
    }

    /**
     * アプリ使用停止を設定。
     */
    public void onPause() {
        if (!isSupport()) {
            return;
        }
        // Login state is saved before the manager is dropped. After clear, the id, name, cached
        // profile and listeners are gone for the next getInstance.
        SquareLoginManager.getInstance(mContext).save();
        clear();
    }

    /**
     * ゲームユーザIDをサーバーに送信する。
     */
    private void sendGameUserInfo(String guid, String gameUserName) {
        Context context = mContext;
        // The network call runs on SquareThread's handler rather than on the caller's thread. The
        // manager itself learns nothing about success or failure.
        SquareThread.getHandler().post(new GameUserSettingTask(this, context, guid, gameUserName));
    }

    /**
     * ログインする。
     */
    public void login() {
        if (!isSupport()) {
            return;
        }
        // The result is delivered later to mOnSigninListener on the main thread. If no listener is
        // set, the login still runs and is saved on success.
        SquareThread.getHandler().post(new SigninTask(this));
    }

    /**
     * ログアウトする。
     */
    public void logout() {
        if (!isSupport()) {
            return;
        }
        SquareThread.getHandler().post(new SignoutTask(this));
    }

    /**
     * ログイン済みかどうかを取得する。
     */
    public boolean isLoggedIn() {
        // No network request is made; only the token state held by SquareLoginManager is checked.
        return isSupport() ?
                SquareLoginManager.getInstance(mContext).isAccessTokenValid()
                : false;
    }

    /**
     * ログインまたは登録画面を開くIntentを作成する。
     * ログイン済みかどうかに依らず、ログイン・登録画面のIntentが作成される。
     *
     * @param webView
     *            {@link #WEB_REGISTER}なら登録、それ以外ならログイン
     */
    public void getLoginIntent(NoahParty.OnCreateIntentListener listener, int webView) {
        if (!isSupport()) {
            return;
        }
        if (listener == null) {
            SquareLog.e("create login/register intent: listener is null");
            return;
        }

        // Wraps the caller's listener so that the URL the helper produces is turned into a VIEW
        // Intent.
        UrlIntentListener l = new UrlIntentListener(this, listener);
        // For example, WEB_REGISTER (1) requests the registration URL, while WEB_LOGIN (0) or any
        // other value, such as 5, requests the login URL with false as the second argument.
        switch(webView) {
        case WEB_REGISTER: SquareExternalLogin.getRegisterAccountUrl(mContext, l); break;
        default: SquareExternalLogin.getLoginUrl(mContext, false, l); break;
        }
    }

    /**
     * ノアパーティ画面を開くIntentを取得する。
     */
    public Intent getSquareIntent() {
        // The default start scene is SCENE_PLAZA (2), not SCENE_HOME.
        return getSquareIntent(SCENE_PLAZA, null);
    }

    /**
     * ノアパーティ画面を開くIntentを取得する。
     *
     * @param startScene
     *            開始時のシーン
     */
    public Intent getSquareIntent(int startScene) {
        return getSquareIntent(startScene, null);
    }

    /**
     * ノアパーティ画面を開くIntentを取得する。
     * @param startScene 開始時のシーン
     * @param extra 起動に必要な情報
     * @return {@link Intent} SquareActivityを起動するIntent、nullのとき失敗
     */
    public Intent getSquareIntent(int startScene, Bundle extra) {
        if (!isSupport()) {
            return null;
        }
        Intent intent = new Intent(mContext, SquareActivity.class);
        if (extra != null) {
            // The extras are copied first, so the start_scene put afterwards overrides any
            // start_scene key the bundle already held.
            intent.putExtras(extra);
        }
        intent.putExtra("start_scene", startScene);
        return intent;
    }

    /**
     * ノアパーティのスキームURIを処理する（友達登録または外部ログイン）。
     */
    public boolean openUri(Uri uri, NoahParty.UriResultListener listener) {
        if (!isSupport()) {
            return false;
        }
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        // For example, a scheme of game.party passes, while party (no dot) or http is rejected
        // with false and no listener call.
        if (scheme == null || !scheme.endsWith(".party")) {
            return false;
        }
        // Query parameter t selects the action. A missing or unknown value leaves isOpened false,
        // and the listener is never called.
        String type = uri.getQueryParameter("t");
        boolean isOpened = false;
        if ("invite".equals(type)) {
            isOpened = addFriend(uri, listener);
        } else if ("auth".equals(type)) {
            isOpened = loginWithCode(uri, listener);
        }
        // true means only that the request was accepted; its outcome reaches the listener later.
        return isOpened;
    }

    /**
     * スキームに指定されたパラメータを使用して、友達登録を行う。
     *
     * @return 友達登録処理する場合はtrue
     */
    private boolean addFriend(Uri uri, NoahParty.UriResultListener listener) {
        String code = uri.getQueryParameter("u");
        String comment = uri.getQueryParameter("v");
        // Both u and v must be present and non-empty. Otherwise the method returns false and
        // nothing is sent.
        if (code == null || code.isEmpty() || comment == null || comment.isEmpty()) {
            return false;
        }
        // InviteListener reports the result with type 1, matching URI_TYPE_INVITE.
        SquareFriend.addDirectly(mContext, code, comment, new InviteListener(this, listener));
        return true;
    }

    /**
     * スキームに指定されたパラメータを使用して、ログインを行う。
     *
     * @return ログイン処理する場合はtrue
     */
    private boolean loginWithCode(Uri uri, NoahParty.UriResultListener listener) {
        String code = uri.getQueryParameter("code");
        String redirectUri = uri.getQueryParameter("rurl");
        String verifyCode = uri.getQueryParameter("v");

        // code and rurl are required, while v may be absent; a null verifyCode is simply stored
        // after a successful login.
        if (code == null || code.isEmpty() || redirectUri == null || redirectUri.isEmpty()) {
            return false;
        }
        // The token exchange is queued on SquareThread's handler, so this returns true before the
        // server answers.
        SquareThread.getHandler().post(new AuthorizationCodeTask(this, code, redirectUri, verifyCode, listener));
        return true;
    }

    /**
     * デバッグモードに設定する。
     */
    public void setDebugMode(boolean isDebug) {
        // The flag is kept here and also pushed into the network and log singletons, which hold
        // their own copies.
        mIsDebugMode = isDebug;
        // サーバーに接続するホストを変えるために、Networkのシングルトンに設定する。
        SquareNetwork.getInstance(mContext).changeHost(isDebug);
        // デバッグモードをログに設定する。
        SquareLog.setDebugMode(isDebug);
    }

    /**
     * @return 現在デバッグモードかどうか。
     */
    public boolean isDebugMode() {
        return mIsDebugMode;
    }

    /**
     * ゲームユーザIDを直接設定する。
     * 指定は任意。
     * この指定でゲームユーザIDが変更されるときは、必ずnullでない値が渡される必要がある。
     * @param id nullでないゲームユーザID（既存のIDを上書きする）
     */
    public void setGuid(String id) {
        if (!isSupport()) {
            return;
        }
        // The id is stored and sent at once together with whatever name is currently set, which
        // may still be null.
        mGuid = id;
        sendGameUserInfo(id, mGameUserName);
    }

    /**
     * ゲームユーザIDに紐づく、ゲームユーザ名を直接設定する。
     * 指定は任意。
     * idのnullチェックは内部で行う。
     * @param name 指定ゲームユーザ名（既存の名前を上書きする）
     */
    public void setGameUserName(String name) {
        if (!isSupport()) {
            return;
        }
        mGameUserName = name;
        // A name set before any id is only stored; a later setGuid sends both, for example
        // setGameUserName("A") then setGuid("g1") sends ("g1", "A").
        if (mGuid != null) {
            sendGameUserInfo(mGuid, name);
        }
    }

    /**
     * ノアパーティで使用するアプリ情報を設定する。
     */
    public void setAppInfo(String appId, String appKey, String appSecret) {
        if (!isSupport()) {
            return;
        }
        SquareNetwork.getInstance(mContext).setAppId(appId, appKey, appSecret);
    }

    /**
     * ノアパーティのユーザニックネームを更新する。<br />
     * nameが空でないかチェックされた後、サーバーに送信される。
     *
     * @param name ニックネーム
     */
    public void setNickName(String name, NoahParty.OnRetriveDataListener listener) {
        if (!isSupport()) {
            return;
        }
        SquareUserSetting setting = new SquareUserSetting();
        if (name != null) {
            // SquareUtil.trim is applied before the emptiness check, so only the trimmed result is
            // sent and cached.
            name = SquareUtil.trim(name).toString();
        }
        if (name != null && !name.isEmpty()) {
            setting.setName(name);
            setting.sendToServer(mContext, true, false, new NickNameListener(this, setting, listener));
        } else {
            // On rejection the listener is not called, so a caller waiting on it gets no answer.
            SquareLog.e("setPartyNickName failed: name is null or empty.");
        }
    }

    /**
     * ノアパーティのお知らせ件数を取得する。<br />
     * - エラーの場合、件数に -1 が入って戻る。
     */
    public void retrieveNoticeCount(NoahParty.OnRetriveDataListener listener) {
        if (!isSupport()) {
            return;
        }
        if (listener == null) {
            SquareLog.e("retrieveNoticeCount failed: listener is null");
            return;
        }
        // NoticeCountListener substitutes -1 for the count whenever the status is non-zero.
        SquareNotice.getInstance(mContext).getNoticeCountFromServer(new NoticeCountListener(this, listener));
    }

    /**
     * ノアパーティプロフィールを取得する。<br />
     * - エラーの場合、プロフィールに null が入って戻る。
     */
    public void retrieveProfile(NoahParty.OnRetriveDataListener listener) {
        if (!isSupport()) {
            return;
        }
        if (listener == null) {
            SquareLog.e("retrieveProfile failed: listener is null");
            return;
        }
        if (mUserProfile != null) {
            // The profile is copied to a local variable before posting, so the task delivers the
            // profile seen now even if the cache changes before it runs.
            SquareUserProfile profile = this.mUserProfile;
            // Posted to the main looper so that a cached answer, like a fetched one, arrives
            // asynchronously rather than inside this call.
            new Handler(Looper.getMainLooper()).post(new CachedProfileTask(this, profile, listener));
            return;
        }
        SquareUserProfile.getProfile(mContext, new ProfileListener(this, listener));
    }

    /**
     * 利用規約を同意する。<br />
     * 同意処理の結果の status がリスナに戻る。
     * @param listener 同意結果を入手するリスナ
     */
    public void agreeToTerms(NoahParty.OnRetriveDataListener listener) {
        if (!isSupport()) {
            return;
        }
        // Always sends true, meaning agreement. The listener may be null, and AgreementListener
        // checks for that.
        SquareTerms.sendAgreementStatus(mContext, true, new AgreementListener(this, listener));
    }

    SquarePref pref() {
        if (mPref == null) {
            mPref = new SquarePref(mContext);
        }
        return mPref;
    }

    void setUserProfile(SquareUserProfile profile) {
        mUserProfile = profile;
    }

    void setGameUserInfo(String guid, String gameUserName) {
        mGuid = guid;
        mGameUserName = gameUserName;
    }

    String getGuid() {
        return mGuid;
    }

    String getGameUserName() {
        return mGameUserName;
    }

    public void setOnPlayListener(NoahParty.OnPlayListener listener) {
        mOnPlayListener = listener;
    }

    NoahParty.OnPlayListener getOnPlayListener() {
        return mOnPlayListener;
    }

    public void setOnSigninListener(NoahParty.OnSigninListener listener) {
        mOnSigninListener = listener;
    }

    SquareUserProfile getUserProfile() {
        return mUserProfile;
    }

    /**
     * ログイン処理を行い、結果をメインスレッドでリスナに通知する。
     */
    static class SigninTask implements Runnable
    {
        final SquareManager manager;

        SigninTask(SquareManager m)
        {
            manager = m;
        }

        @Override
        public void run()
        {
            // The listener is captured before the possibly slow login call, so one replaced during
            // the call is not the one notified.
            NoahParty.OnSigninListener listener = manager.mOnSigninListener;
            SquareLoginManager loginManager = SquareLoginManager.getInstance(manager.mContext);
            // Login state is saved only when the status is STATUS_SUCCESS (0); failures leave the
            // stored state untouched.
            int status = loginManager.login();
            if (status == SquareManager.STATUS_SUCCESS)
            {
                loginManager.save();
            }
            // The result is handed to the main thread, so onSignin never runs on SquareThread.
            if (listener != null)
            {
                (new Handler(Looper.getMainLooper())).post(new SigninResultTask(this, listener, status));
            }
        }
    }

    static class SigninResultTask implements Runnable
    {
        final SigninTask outer;

        final int status;

        final NoahParty.OnSigninListener listener;

        SigninResultTask(SigninTask outer,
                NoahParty.OnSigninListener listener,
                int status)
        {
                this.outer = outer;

                this.listener = listener;
                this.status = status;
        }

            @Override
            public void run()
            {
                // Runs on the main looper with the status captured in SigninTask.
                listener.onSignin(status);
            }
    }

    /**
     * ログアウトして、ログイン状態を保存する。
     */
    static class SignoutTask implements Runnable
    {
        final SquareManager manager;

        SignoutTask(SquareManager m)
        {
            manager = m;
        }

        @Override
        public void run()
        {
            SquareLoginManager loginManager = SquareLoginManager.getInstance(manager.mContext);
            // Logout is followed by save so that the logged-out state persists. No listener is
            // notified of this.
            loginManager.logout();
            loginManager.save();
        }
    }

    static class UrlIntentListener implements OnFinishedListener<String>
    {

        final SquareManager manager;
        final NoahParty.OnCreateIntentListener listener;

        UrlIntentListener(SquareManager m, NoahParty.OnCreateIntentListener l)
        {
            manager = m;
            listener = l;
        }

        @Override
        public void onFinished(int status, String url, String comment)
        {
            Intent intent = null;
            // Only status 0 produces an Intent. Any other status is passed on with a null Intent,
            // so the listener must check the status.
            if (status == 0)
            {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            }
            listener.onCreateIntent(status, intent);
        }
    }

    /**
     * ゲームユーザIDをサーバーに送信する。
     */
    static class GameUserSettingTask implements Runnable
    {
        final SquareManager manager;
        final Context context;
        final String guid;
        final String gameUserName;

        GameUserSettingTask(SquareManager m, Context c, String guid, String gameUserName)
        {
            manager = m;
            context = c;
            this.guid = guid;
            this.gameUserName = gameUserName;
        }

        @Override
        public void run()
        {
            try
            {
                SquareNetwork network = SquareNetwork.getInstance(context);
                // Any exception from the network call is caught below and only logged, so neither
                // the caller nor setGuid learns of a failure.
                network.setUserGameSetting(guid, gameUserName);
            } catch (Exception e)
            {
                SquareLog.e(false, e.getMessage(), e);
            }
        }
    }

    static class CachedProfileTask implements Runnable
    {
        final SquareManager manager;
        final SquareUserProfile profile;
        final NoahParty.OnRetriveDataListener listener;

        CachedProfileTask(SquareManager m, SquareUserProfile p,
                NoahParty.OnRetriveDataListener l)
        {
            manager = m;
            profile = p;
            listener = l;
        }


        @Override
        public void run()
        {
            // The verify code is read when the task runs, so a code stored after retrieveProfile
            // was called is still included.
            String verifyCode = SquareLoginManager.getInstance(manager.mContext).getVerifyCode();
            NoahPartyUserProfile f = new NoahPartyUserProfile(profile, manager.pref(), verifyCode);
            // Status 0 equals STATUS_SUCCESS. The profile is wrapped together with the shared pref
            // and the verify code, as in ProfileListener.
            listener.onRetrieve(0, f);
        }

    }

    static class ProfileListener implements OnFinishedListener<SquareUserProfile>
    {

        final SquareManager manager;
        final NoahParty.OnRetriveDataListener listener;

        ProfileListener(SquareManager m, NoahParty.OnRetriveDataListener l)
        {
            manager = m;
            listener = l;
        }

        @Override
        public void onFinished(int status, SquareUserProfile data, String comment)
        {
            switch (status)
            {
            case 0:
                // Caching the profile here lets the next retrieveProfile answer from memory.
                manager.mUserProfile = data;
                String verifyCode = SquareLoginManager.getInstance(manager.mContext).getVerifyCode();
                NoahPartyUserProfile f = new NoahPartyUserProfile(manager.mUserProfile, manager.pref(), verifyCode);
                listener.onRetrieve(SquareManager.STATUS_SUCCESS, f);
                break;

            default:
                SquareLog.e(comment);
                // On failure the listener gets the helper's status and a null profile, and the
                // comment is logged.
                listener.onRetrieve(status, null);
                break;
            }
        }
    }

    static class NoticeCountListener implements OnFinishedListener<Integer>
    {
        final SquareManager manager;
        final NoahParty.OnRetriveDataListener listener;

        NoticeCountListener(SquareManager m, NoahParty.OnRetriveDataListener l)
        {
            manager = m;
            listener = l;
        }

        @Override
        public void onFinished(int status, Integer data, String comment)
        {
            switch (status)
            {
            case 0:
                listener.onRetrieve(0, data);
                break;

            default:
                SquareLog.e((new StringBuilder("retrieveNoticeCount failed: ")).append(status).toString());
                // For example, a status of 1 reaches the listener as (1, -1) rather than with a
                // null count.
                listener.onRetrieve(status, Integer.valueOf(-1));
                break;
            }
        }
    }

    static class AgreementListener implements OnFinishedListener<Void>
    {
        final SquareManager manager;
        final NoahParty.OnRetriveDataListener listener;

        AgreementListener(SquareManager m,  NoahParty.OnRetriveDataListener l)
        {
            manager = m;
            listener = l;
        }

        @Override
        public void onFinished(int status, Void data, String comment)
        {
            switch (status)
            {
            case 0:
                // The cached profile, if any, is updated locally to match the agreement, so a
                // cached retrieveProfile reflects it without another fetch.
                if (manager.mUserProfile != null)
                {
                    manager.mUserProfile.agreeAgreement();
                }
                break;

            default:
                SquareLog.e((new StringBuilder("agreeToTerms failed: ")).append(status).toString());
                break;
            }
            if (listener != null)
            {
                // Both success and failure reach the listener with null data, so only the status
                // tells them apart.
                listener.onRetrieve(status, null);
            }
        }
    }

    static class NickNameListener implements OnFinishedListener<Void>
    {

        final SquareManager manager;
        final SquareUserSetting setting;
        final NoahParty.OnRetriveDataListener listener;

        NickNameListener(SquareManager m, SquareUserSetting s, NoahParty.OnRetriveDataListener l)
        {
            manager = m;
            setting = s;
            listener = l;
        }

        @Override
        public void onFinished(int status, Void data, String comment)
        {
            switch (status)
            {
            // The default branch comes first, but switch still selects by value: only 0 updates
            // the cache and any other status is logged.
            default:
                SquareLog.e((new StringBuilder("setPartyNickName failed: ")).append(status).toString());
                break;

            case 0:
                if (manager.mUserProfile != null)
                {
                    // The stored name is the trimmed one that setNickName put into the setting.
                    manager.mUserProfile.setNickName(setting.getName());
                }

                break;
            }
            if (listener != null)
            {
                listener.onRetrieve(status, null);
            }
        }
    }

    static class InviteListener implements OnFinishedListener<Void>
    {
        final NoahParty.UriResultListener listener;

        final SquareManager manager;

        InviteListener(SquareManager m, NoahParty.UriResultListener l)
        {
            manager = m;
            listener = l;
        }

        @Override
        public void onFinished(int status, Void data, String comment)
        {
            switch (status)
            {
            case 0:
                break;

            default:
                SquareLog.e((new StringBuilder("openUri(invite) failed: ")).append(comment).toString());
                break;
            }
            if (listener != null)
            {
                // Type 1 is URI_TYPE_INVITE. The listener gets the server status whether or not
                // the friend was added.
                listener.onUriResult(1, status, null);
            }
        }
    }

    static class AuthorizationCodeTask extends SquareTask<Void>
    {

        final SquareManager manager;
        final String code;
        final String redirectUri;
        final String verifyCode;
        final NoahParty.UriResultListener listener;

        AuthorizationCodeTask(SquareManager m, String c, String r, String v, NoahParty.UriResultListener l)
        {
            manager = m;
            code = c;
            redirectUri = r;
            verifyCode = v;
            listener = l;
        }

        @Override
        public Void doInBackGround()
        {
            SquareLoginManager loginManager = SquareLoginManager.getInstance(manager.mContext);
            // A non-zero status from the token request is handed to fail with a fixed message;
            // zero lets the task complete normally.
            int status = loginManager.requestTokensByAuthorizationCode(code, redirectUri);
            if (status != 0)
            {
                fail(status, "Failed to authenticate.");
            }
            return null;
        }

        @Override
        public void onFinished(int status, Void data, String comment)
        {
            switch (status)
            {
            case 0:
                // ログインの処理成功
                manager.mUserProfile = null;

                //ログイン済み状態にセットする
                SquarePref pref = manager.pref();
                // Marks the tutorial as shown so the newly logged-in user is not sent through it.
                pref.setShownTutorial(true);

                // 認証コードを記録する。
                SquareLoginManager loginManager = SquareLoginManager.getInstance(manager.mContext);
                // The optional v parameter from the URI is stored and saved together with the new
                // tokens.
                loginManager.setVerifyCode(verifyCode);
                loginManager.save();

                // チュートリアルフラグの取得
                SquareTutorial.getTutorialFlag(manager.mContext, new TutorialFlagListener(this, pref));
                break;

            default:
                // ログインの処理失敗
                SquareLog.e((new StringBuilder("openUri(auth) failed: ")).append(comment).toString());
                if (listener != null)
                {
                    // Type 2 is URI_TYPE_AUTH. On failure the listener gets the status at once,
                    // and no flags or tokens are saved.
                    listener.onUriResult(2, status, null);
                }
                break;
            }

        }
    }

    static class TutorialFlagListener implements OnFinishedListener<SquareTutorial>
    {

        final AuthorizationCodeTask outer;
        final SquarePref pref;

        TutorialFlagListener(AuthorizationCodeTask outer, SquarePref pref)
        {
            this.outer = outer;
            this.pref = pref;
        }

        @Override
        public void onFinished(int status, SquareTutorial data, String comment)
        {
            // The server's tutorial flags are copied into preferences only when the fetch
            // succeeds; otherwise the existing preferences stay.
            if (status == 0)
            {
                // チュートリアルフラグの保存
                pref.setShownGuidePlaza(data.isShownGuidePlaza());
                pref.setShownGuidePlazaList(data.isShownGuidePlazaList());
                pref.setShownGuideFriend(data.isShownGuideFriend());
                pref.setRegisteredName(data.isRegisteredName());
            }
            if (outer.listener != null)
            {
                // Status 0 is always reported because the login already succeeded. For example, a
                // tutorial fetch failing with status 1 still reaches the listener as (2, 0, null).
                outer.listener.onUriResult(2, 0, null);
            }
        }
    }
}

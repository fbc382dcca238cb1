/*
 * Static front door of the SDK: setup stores the application context in a shared static field and
 * hands the app ID, key and secret to the SquareManager singleton. Every other entry point either
 * checks that field or forwards to an overload that does. While the field is still null, each call
 * logs an error and returns early with false, null or nothing. Once it is set, the call delegates
 * to SquareManager.getInstance on that same context. Asynchronous results come back through the
 * nested listener interfaces, each with a STATUS_ code, so setup must run first; a later setup
 * replaces the stored context.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * NoahParty SDKのエントリ
 *
 */
public class NoahParty {

    /**
     * Values for the goal argument of createNoahPartyIntent; they are passed on unchanged to
     * SquareManager.getSquareIntent together with the optional bundle.
     */
    public static final int DISPLAY_FRIENDS     = 1; // ともだち
    public static final int DISPLAY_HIROBA_LIST = 2; // ひろば一覧
    public static final int DISPLAY_NOTICE      = 5; // お知らせ
    public static final int DISPLAY_HIROBA      = 6; // 指定されたひろば
    public static final int DISPLAY_INVITE      = 7; // ショートカット：ともだち招待
    public static final int DISPLAY_CREATE_HIROBA = 8; // ショートカット：ひろば作成
    public static final int DISPLAY_MY_HIROBA     = 9; // ショートカット：自分のひろばを表示
    public static final int DISPLAY_QUICK_PLAY    = 10; // ショートカット：クイックプレイ

    /** NoahPartyのバージョン*/
    public static final String SDK_VERSION = "1.5.1";

    /** 成功*/
    public static final int STATUS_SUCCESS = 0;
    /** ネットワークエラー*/
    public static final int STATUS_NETWORK_ERROR = 1;
    /** SDKが初期化されていない*/
    public static final int STATUS_UNINITIALIZED = 2;
    /** SDKがユーザーへのログインを行っていない*/
    public static final int STATUS_UNAUTHORIZED = 3;

    // onUriResultのresultTypeに渡される値
    /** 招待URIを開いた結果通知*/
    public static final int URI_TYPE_INVITE     = 1;
    /** 認証URIを開いた結果通知*/
    public static final int URI_TYPE_AUTH       = 2;

    /**
     * The only state this class keeps: null until setup runs, and it is the guard every other
     * method checks. The SquareManager instance is always looked up from this context, so calling
     * setup again with another context changes what later lookups pass in.
     */
    private static Context mContext = null;
    /**
     * Private constructor: the class is used only through its static members and cannot be
     * instantiated from outside.
     */
    private NoahParty () {};

    public static final int RESULTCODE_PLAY_HIROBA = 10000;

    /**
     * NoahParty SDKの初期化をします。<br>
     * このメソッドは他のメソッドより先に呼び出す必要があります。
     * @param context コンテキスト
     * @param appId アプリID
     * @param key アプリキー
     * @param secret アプリシークレット
     */
    public static void setup (Context context, String appId, String key, String secret) {
        // Stored before the manager is configured; until this line has run, all other calls fail
        // their null check, so setup must come first.
        mContext = context;
        SquareManager.getInstance(context).setAppInfo(appId, key, secret);
    }

    /**
     * NoahPartyへのログインを行います。<br>
     * ログインが完了すると、{@link OnSigninListener#onSignin(int)}が呼ばれます。
     * @param listener リスナ
     */
    public static void signin (OnSigninListener listener) {
        // Not set up: the listener is never called, so a caller waiting on onSignin gets only this
        // log line and no status.
        if (mContext == null) {
            SquareLog.e("signin failed: Maybe NoahParty.setup() has not been called.");
            return;
        }
        // Registered before login is started, so the listener is in place when the result of this
        // attempt is reported.
        SquareManager.getInstance(mContext).setOnSigninListener(listener);
        SquareManager.getInstance(mContext).login();
    }

    /**
     * NoahPartyへの<b>ログイン済</b>かどうかの判定を行います。
     * @return NoahPartyへのログイン済を表す値
     */
    public static boolean isReady() {
        // Unlike the other guards this one does not log: an SDK that was never set up is simply
        // reported as not logged in.
        if (mContext == null) {
            return false;
        }
        return SquareManager.getInstance(mContext).isLoggedIn();
    }

    /**
     * NoahPartyのログアウトをします。
     * @return SDKが初期化されていない場合はfalse
     */
    public static boolean signout () {
        if (mContext == null) {
            SquareLog.e("signout failed: Maybe NoahParty.setup() has not been called.");
            return false;
        }
        // True only means logout was requested; logout returns nothing, so the outcome of the
        // logout itself is not reflected in the return value.
        SquareManager.getInstance(mContext).logout();
        return true;
    }

    /**
     * ユーザーのプロフィールを取得します。
     * @param listener リスナ
     */
    public static void retrieveProfile(OnRetriveDataListener listener) {
        // As with signin, the listener is not called when setup has not run, so this path never
        // reports STATUS_UNINITIALIZED to it.
        if (mContext == null) {
            SquareLog.e("retrieveProfile failed: Maybe NoahParty.setup() has not been called.");
            return;
        }
        SquareManager.getInstance(mContext).retrieveProfile(listener);
    }

    /**
     * NoahParty内で未読のお知らせがいくつあるかを取得します。
     * @param listener リスナ
     */
    public static void retrieveNoticeCount(OnRetriveDataListener listener) {
        if (mContext == null) {
            SquareLog.e("retrieveNoticeCount failed: Maybe NoahParty.setup() has not been called.");
            return;
        }
        SquareManager.getInstance(mContext).retrieveNoticeCount(listener);
    }

    /**
     * 利用規約への同意処理を行います。
     * @param listener リスナ
     */
    public static void agreeToTerms(OnRetriveDataListener listener) {
        if (mContext == null) {
            SquareLog.e("agreeToTerms failed: Maybe NoahParty.setup() has not been called.");
            return;
        }
        SquareManager.getInstance(mContext).agreeToTerms(listener);
    }

    /**
     * ゲーム開発側で管理されているユーザーIDをNoahPartyに設定します。
     * @param id GUID
     */
    public static void setGUID(String id) {
        if (mContext == null) {
            SquareLog.e("setGUID failed: Maybe NoahParty.setup() has not been called.");
            return;
        }
        // Stored on the manager with no listener and no return value, so the caller gets no
        // confirmation; before setup the id is dropped after the log line.
        SquareManager.getInstance(mContext).setGuid(id);
    }

    /**
     * NoahPartyのニックネームを設定します。
     * @param nickName ニックネーム
     * @param listener 結果を受け取るリスナ
     */
    public static void setPartyNickName(String nickName, OnRetriveDataListener listener) {
        if (mContext == null) {
            SquareLog.e("setPartyNickName failed: Maybe NoahParty.setup() has not been called.");
            return;
        }
        SquareManager.getInstance(mContext).setNickName(nickName, listener);
    }

    /**
     * ゲーム上のニックネームを設定します。
     * @param gameUserName ゲームのユーザ名
     */
    public static void setGameUserName(String gameUserName) {
        if (mContext == null) {
            SquareLog.e("setGameUserName failed: Maybe NoahParty.setup() has not been called.");
            return;
        }
        SquareManager.getInstance(mContext).setGameUserName(gameUserName);
    }

    /**
     * NoahPartyの画面を開くIntentを生成します。
     * @param goal NoahParty内でのゴールとなる画面(DISPLAY_FRIENDSなど)
     * @param bundle 画面に渡す追加データ
     * @return NoahPartyの画面を開くIntent。SDKが初期化されていない場合はnull
     */
    public static Intent createNoahPartyIntent(int goal, Bundle bundle)
    {
        // Starts as null and stays null when setup has not run, which gives the documented null
        // return.
        Intent squareIntent = null;

        if (mContext == null) {
            SquareLog.e("createNoahPartyIntent failed: Maybe NoahParty.setup() has not been called.");
        }
        else {
            // goal and bundle go to the manager as given; the null bundle sent by the shorter
            // overloads is passed through too.
            squareIntent = SquareManager.getInstance(mContext).getSquareIntent(goal, bundle);
        }
        return squareIntent;
    }

    /**
     * NoahPartyの画面を開くIntentを生成します。
     * @param goal NoahParty内でのゴールとなる画面(DISPLAY_FRIENDSなど)
     * @return NoahPartyの画面を開くIntent。SDKが初期化されていない場合はnull
     */
    public static Intent createNoahPartyIntent(int goal)
    {
        return createNoahPartyIntent(goal, null);
    }

    /**
     * ひろば一覧を開くIntentを生成します。
     * @return NoahPartyの画面を開くIntent。SDKが初期化されていない場合はnull
     */
    public static Intent createNoahPartyIntent()
    {
        // With no arguments this resolves to goal DISPLAY_HIROBA_LIST (2) with a null bundle.
        return createNoahPartyIntent(DISPLAY_HIROBA_LIST);
    }

    /**
     * アカウント登録画面のIntentを生成し、リスナに渡します。
     * @param listener 生成したIntentを受け取るリスナー
     */
    public static void createWebAccountRegisterIntent(OnCreateIntentListener listener) {
        if (mContext == null) {
            SquareLog.e("createWebAccountRegisterIntent failed: Maybe NoahParty.setup() has not been called.");
            return;
        }
        // Register and login screens share one manager call; the last argument is 1 here and 0 in
        // createWebAccountLoginIntent, and that flag is the only difference between the two
        // methods. The Intent arrives through the listener, not as a return value.
        SquareManager.getInstance(mContext).getLoginIntent(listener, 1);
    }

    /**
     * アカウントログイン画面のIntentを生成し、リスナに渡します。
     * @param listener 生成したIntentを受け取るリスナー
     */
    public static void createWebAccountLoginIntent(OnCreateIntentListener listener) {
        if (mContext == null) {
            SquareLog.e("createWebAccountLoginIntent failed: Maybe NoahParty.setup() has not been called.");
            return;
        }
        SquareManager.getInstance(mContext).getLoginIntent(listener, 0);
    }

    /**
     * 任意のURI遷移をNoahPartyのSDKに伝搬します。
     * @param uri 遷移先のURI
     * @param listener 結果を受け取るリスナー
     * @return SDKが初期化されていない場合はfalse
     */
    public static boolean openUri(Uri uri, UriResultListener listener) {
        if (mContext == null) {
            SquareLog.e("openUri failed: Maybe NoahParty.setup() has not been called.");
            return false;
        }
        // The manager's result is passed straight back, so false can mean either that setup has
        // not run or that the manager returned false for this URI.
        return SquareManager.getInstance(mContext).openUri(uri, listener);
    }

    /**
     * NoahPartyへのログイン結果を受け取るリスナー
     *
     */
    public interface OnSigninListener {
        /**
         * NoahPartyへのログインが試みられた時に呼ばれます。
         * @param status 処理の状態
         */
        public void onSignin(int status);
    }

    /**
     * NoahPartyのデータ取得の結果を受け取るリスナー
     */
    public interface OnRetriveDataListener {
        /**
         * NoahPartyのデータ取得が終わった時に呼ばれます。
         * @param status 処理の状態
         * @param data 取得データ
         */
        public void onRetrieve(int status, Object data);
    }

    /**
     * Intent生成の結果を受け取るリスナー
     */
    public interface OnCreateIntentListener {
        /**
         * Intentの生成が終わった時に呼ばれます。
         * @param status 処理の状態
         * @param intent 生成されたIntent
         */
        public void onCreateIntent(int status, Intent intent);
    }

    public interface UriResultListener {
        /**
         * URIを処理した結果が渡されます。
         * @param resultType URI_TYPE_INVITEなどの値が渡されます
         * @param resultCode 結果コード
         * @param args 結果データ
         */
        public void onUriResult(int resultType, int resultCode, Bundle args);
    }

    /**
     * Besides onPlay, implementations must implement Parcelable (writeToParcel, describeContents
     * and a CREATOR field), which lets the listener object be written into a Parcel, Bundle or
     * Intent.
     */
    public interface OnPlayListener extends Parcelable {
        public void onPlay(String room_id, String type, String options);
    }

    /**
     * NoahPartyからゲームを遊ぶ時に呼ばれるリスナーを設定します。
     * @param listener リスナー
     */
    public static void setOnPlayListener(OnPlayListener listener) {
        if (mContext == null) {
            SquareLog.e("Maybe NoahParty.setup() has not been called.");
            return;
        }
        // Handed to the manager; onPlay receives a room id, a type and an options value, all as
        // plain strings.
        SquareManager.getInstance(mContext).setOnPlayListener(listener);
    }

    /**
     * デバッグモードを切り替えます。
     * @param isDebug デバッグモードにする場合はtrue
     */
    public static void setDebugMode(boolean isDebug) {
        // Debug mode can only be switched after setup; an earlier call leaves the mode as it was
        // and only logs.
        if (mContext == null) {
            SquareLog.e("setDebugMode failed: Maybe NoahParty.setup() has not been called.");
            return;
        }
        SquareManager.getInstance(mContext).setDebugMode(isDebug);
    }
}

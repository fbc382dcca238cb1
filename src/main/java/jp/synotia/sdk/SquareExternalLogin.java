/*
 * Fetches the account-registration and login page URLs away from the calling thread. Each method
 * wraps a SquareNetwork call in a SquareTask, posts it to SquareThread's handler and hands the
 * outcome to the listener. The login variant first refreshes a nonce through SquareLoginManager
 * and passes it into the request.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.os.Handler;

/**
 * 他社ゲームからのアカウントの登録画面・ログイン画面のURLを取得するためのクラスです。
 *
 */
class SquareExternalLogin {

    /**
     * アカウントを登録するページのURLを取得するメソッドです。
     * 
     * @param context コンテキスト
     * @param listener リスナ
     */
    public static void getRegisterAccountUrl(final Context context, OnFinishedListener listener) {
        // With no listener there is nowhere to report the result, so nothing is queued.
        if (listener == null) {
            return;
        }

        Handler handler = SquareThread.getHandler();
        SquareTask task = new SquareTask(listener) {
            public String doInBackGround() {
                String accessToken = SquareNetwork.getInstance(context).createRegisterAccountUrl();
                // A null result fails the task with code 3, and the null is still returned.
                if (accessToken == null) {
                    fail(3, "Failed to getting access token");
                }
                return accessToken;
            }
        };

        handler.post(task);
    }

    /**
     * ログインページのURLを取得するメソッドです。
     * 
     * @param context コンテキスト
     * @param isSwitch 切り替えかどうか
     * @param listener リスナ
     */
    public static void getLoginUrl(final Context context, final boolean isSwitch, OnFinishedListener listener) {
        if (listener == null) {
            return;
        }

        // The nonce is refreshed here on the calling thread before anything is queued, so the
        // background request uses exactly this value.
        final String nonce = SquareLoginManager.getInstance(context).updateNonce(); // get nonce for login
        Handler handler = SquareThread.getHandler();
        final SquareTask task = new SquareTask(listener) {
            public String doInBackGround() {
                String accessToken = SquareNetwork.getInstance(context).createLoginUrl(isSwitch, nonce);
                if (accessToken == null) {
                    fail(3, "Failed to getting access token");
                }
                return accessToken;
            }
        };

        handler.post(task);
    }

}

/*
 * Starts push registration. create checks Google Play services against the activity, then runs a
 * RegistrationIdTask on a new background thread with the application context. senderId is set
 * through setSenderID, and the native callbacks are meant for the registration outcome.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

@KeepName
public class PushNotificationanager {

	static public String senderId = "";

	@KeepName
	static void setSenderID(String id) {
		senderId = id;
	}

	// プッシュ通知の登録認証
	@KeepName
	static boolean create(Activity parent) {
		// Only null is rejected here; the default empty senderId passes this check.
		if (senderId == null) {
			return false;
		}

		if (!checkPlayServices(parent)) {
			return false;
		}

		// idの取得スレッドを実行
		new Thread(new RegistrationIdTask(parent.getApplicationContext())).start();
		return true;
	}

	static native void callback_ExceptionRegistrationID();

	static native void callback_EnableRegistrationID(String id);

	// プレイサービスのチェック
	static private boolean checkPlayServices(Activity parent) {
		// プレイサービスの利用可能をチェック、有効であればtrueを無効化であればfalseを返す
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(parent);
		if (resultCode != ConnectionResult.SUCCESS) {
			// エラーが発生した場合の処理
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.a(resultCode, parent).show();
			}
			return false;
		}

		return true;
	}

	@KeepName
	static void destory(Activity parent) {

	}

	private static final int REQUEST_CODE = 9000;

}

/*
 * Drives a GameHelper's sign-in lifecycle for the activity and reports the results to native code.
 * The constructor registers the object as the static instance. setup must be called once: it
 * creates the helper and builds its API client from the requestedClients bits. After that, onStart
 * and onStop connect and disconnect with the activity, and onActivityResult feeds resolution
 * results back into the helper's state. setup installs this object as the helper's listener, and
 * onSignInSucceeded2 and onSignInFailed2 pass results to native code only after
 * setEnableNative(true). Achievement calls are posted to the UI thread as runnables.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.SharedPreferences;

@KeepName
public class PlayGameService implements SignInListener {

	private static final int REQUEST_CODE = 0x0001;
	private static PlayGameService instance = null;
	Activity activity = null;
	GameHelper helper = null;
	private boolean nativeEnabled = false;

	public PlayGameService(Activity a) {
		super();
		activity = a;
		// Each construction overwrites the static instance.
		instance = this;
	}

	/**
	 * 取得
	 * 
	 * @return
	 */
	@KeepName
	public static PlayGameService getInstance() {
		return instance;
	}

	@KeepName
	public void beginSignIn() {
		if (helper == null) {
			return;
		}
		// 試行回数をリセットしてユーザー操作によるサインインを開始
		helper.debugLog("beginUserInitiatedSignIn: resetting attempt count.");
		// Resets the stored cancellation count, which onActivityResult increments on each
		// cancelled resolution, to zero.
		SharedPreferences.Editor editor = helper.appContext
				.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).edit();
		editor.putInt("KEY_SIGN_IN_CANCELLATIONS", 0);
		editor.commit();
		helper.signInCancelled = false;
		helper.connectOnStart = true;
		// The branch taken when apiClient.h() is true logs that it is already connected and
		// reports success to the listener at once.
		if (helper.apiClient.h()) {
			GameHelper.logWarn("beginUserInitiatedSignIn() called when already connected. Calling listener directly to notify of success.");
			helper.notifyListener(true);
		} else if (helper.connecting) {
			GameHelper.logWarn("beginUserInitiatedSignIn() called when already connecting. Be patient! You can only call this method after you get an onSignInSucceeded() or onSignInFailed() callback. Suggestion: disable the sign-in button on startup and also when it's clicked, and re-enable when you get the callback.");
		} else {
			helper.debugLog("Starting USER-INITIATED sign-in flow.");
			helper.userInitiated = true;
			// A connectionResult held from an earlier attempt is resolved instead of starting a
			// new connect. Both paths set connecting first, so a repeated call lands in the branch
			// above.
			if (helper.connectionResult != null) {
				helper.debugLog("beginUserInitiatedSignIn: continuing pending sign-in flow.");
				helper.connecting = true;
				helper.resolveConnectionResult();
			} else {
				helper.debugLog("beginUserInitiatedSignIn: starting new sign-in flow.");
				helper.connecting = true;
				helper.connect();
			}
		}
	}

	/**
	 * サインアウト
	 */
	@KeepName
	public void signOut() {
		if (helper == null) {
			return;
		}
		if (!helper.apiClient.h()) {
			helper.debugLog("signOut: was already disconnected, ignoring.");
		} else {
			// The bit values match setup: 1 selects the games package and 2 the plus package, and
			// each is only touched if it was requested.
			if ((helper.requestedClients & 2) != 0) {
				helper.debugLog("Clearing default account on PlusClient.");
				com.google.android.gms.plus.g.h.b(helper.apiClient);
			}
			if ((helper.requestedClients & 1) != 0) {
				helper.debugLog("Signing out from the Google API Client.");
				com.google.android.gms.games.d.b(helper.apiClient);
			}
			helper.debugLog("Disconnecting client.");
			// With connectOnStart false, the next onStart does not reconnect and reports a sign-in
			// failure instead.
			helper.connectOnStart = false;
			helper.connecting = false;
			helper.apiClient.e();
		}
	}

	/**
	 * 接続中？
	 * 
	 * @return
	 */
	@KeepName
	public boolean isSignIn() {
		// Returns false when there is no helper or no apiClient yet.
		boolean result = false;
		if (helper != null) {
			if (helper.apiClient != null && helper.apiClient.h()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * アチーブメント表示
	 */
	@KeepName
	public void openAchievements() {
		activity.runOnUiThread(new ShowGamesIntentRunnable(this));
	}


	/**
	 * ヘルパーを確実に構築
	 */
	private boolean ensureHelper() {
		// The helper is created lazily with connectOnStart forced on and maxAutoSignInAttempts set
		// to 0; after this the method always returns true.
		if (helper == null) {
			helper = new GameHelper(activity);
			helper.debugLog("Forcing mConnectOnStart=true");
			helper.connectOnStart = true;
			helper.maxAutoSignInAttempts = 0;
			helper.enableDebugLog(AppInfo.isDebugMode());
		}
		return helper != null;
	}

	/**
	 * ヘルパーのセットアップ
	 */
	public void setup() {
		if (!ensureHelper()) {
			return;
		}
		// A second setup throws IllegalStateException.
		if (helper.setupDone) {
			GameHelper.logError("GameHelper: you cannot call GameHelper.setup() more than once!");
			throw new IllegalStateException("GameHelper: you cannot call GameHelper.setup() more than once!");
		}
		helper.listener = this;
		helper.debugLog("Setup: requested clients: " + helper.requestedClients);
		if (helper.clientBuilder == null) {
			if (helper.setupDone) {
				GameHelper.logError("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
				throw new IllegalStateException("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
			}
			// 要求されたクライアントごとに API とスコープを追加
			com.google.android.gms.common.api.s builder = new com.google.android.gms.common.api.s(
					helper.activity, helper, helper);
			// Each set bit adds its APIs and scopes. Example: requestedClients = 3 adds the games
			// and plus entries and skips bits 4 and 8.
			if ((helper.requestedClients & 1) != 0) {
				builder.a(com.google.android.gms.games.d.e, helper.gamesApiOptions);
				builder.a(com.google.android.gms.games.d.d);
			}
			if ((helper.requestedClients & 2) != 0) {
				builder.a(com.google.android.gms.plus.g.c);
				builder.a(com.google.android.gms.plus.g.d);
			}
			if ((helper.requestedClients & 4) != 0) {
				builder.a(com.google.android.gms.d.c.c);
				builder.a(com.google.android.gms.d.c.b);
			}
			if ((helper.requestedClients & 8) != 0) {
				builder.a(com.google.android.gms.drive.b.c);
				builder.a(com.google.android.gms.drive.b.f);
			}
			helper.clientBuilder = builder;
		}
		// The builder is used once and then cleared, and setupDone marks the helper configured.
		helper.apiClient = helper.clientBuilder.b();
		helper.clientBuilder = null;
		helper.setupDone = true;
	}

	/**
	 * アクティビティの開始時
	 */
	public void onStart() {
		if (helper == null) {
			return;
		}
		// onStop nulls helper.activity, so each start binds the current activity and context
		// again.
		helper.activity = activity;
		helper.appContext = activity.getApplicationContext();
		helper.debugLog("onStart");
		helper.assertConfigured("onStart");
		if (helper.connectOnStart) {
			if (!helper.apiClient.h()) {
				helper.debugLog("Connecting client.");
				helper.connecting = true;
				helper.apiClient.c();
			}
		} else {
			helper.debugLog("Not attempting to connect becase mConnectOnStart=false");
			helper.debugLog("Instead, reporting a sign-in failure.");
			// With connectOnStart off, the failure is reported through the handler 1000 ms later
			// rather than during onStart.
			helper.handler.postDelayed(new ReportSignInFailureTask(helper), 1000L);
		}
	}

	/**
	 * アクティビティの終了時
	 */
	public void onStop() {
		if (helper == null) {
			return;
		}
		helper.debugLog("onStop");
		helper.assertConfigured("onStop");
		if (helper.apiClient.h()) {
			helper.debugLog("Disconnecting client due to onStop");
			helper.apiClient.e();
		} else {
			helper.debugLog("Client already disconnected when we got onStop.");
		}
		// These flags are cleared whether or not the client was connected, and the activity
		// reference is dropped until the next onStart.
		helper.connecting = false;
		helper.expectingResolution = false;
		helper.activity = null;
	}

	/**
	 * アチーブメント達成
	 * 
	 * @param achievementId
	 */
	@KeepName
	public void sendAchievements(String achievementId) {
		// The achievement call runs on the UI thread.
		activity.runOnUiThread(new GamesServiceRunnable(this, achievementId));
	}

	/**
	 * 結果の転送
	 * 
	 * @param requestCode
	 * @param resultCode
	 */
	public void onActivityResult(int requestCode, int resultCode) {
		if (helper == null) {
			return;
		}
		helper.debugLog(new StringBuilder("onActivityResult: req=")
				.append(requestCode == GameHelper.RC_RESOLVE ? "RC_RESOLVE" : String.valueOf(requestCode))
				.append(", resp=").append(GameHelperUtils.responseCodeToString(resultCode)).toString());
		// Only the resolution request code is handled; other codes are just logged.
		if (requestCode != GameHelper.RC_RESOLVE) {
			helper.debugLog("onActivityResult: request code not meant for us. Ignoring.");
		} else {
			// Any RC_RESOLVE result clears expectingResolution, even when it is then ignored.
			helper.expectingResolution = false;
			if (!helper.connecting) {
				helper.debugLog("onActivityResult: ignoring because we are not connecting.");
			} else if (resultCode == Activity.RESULT_OK) {
				helper.debugLog("onAR: Resolution was RESULT_OK, so connecting current client again.");
				helper.connect();
			} else if (resultCode == GameHelperUtils.RESULT_RECONNECT_REQUIRED) {
				helper.debugLog("onAR: Resolution was RECONNECT_REQUIRED, so reconnecting.");
				helper.connect();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				helper.debugLog("onAR: Got a cancellation result, so disconnecting.");
				// A cancellation turns off auto-connect, disconnects, raises the stored
				// cancellation count and reports failure.
				helper.signInCancelled = true;
				helper.connectOnStart = false;
				helper.userInitiated = false;
				helper.signInFailureReason = null;
				helper.connecting = false;
				helper.apiClient.e();
				// Both reads return the same stored value, so the log shows the change from n to n
				// + 1. Example: a stored 2 is written as 3 and logged as "2 --> 3".
				int previousCancellations = helper.getSignInCancellations();
				int cancellations = helper.getSignInCancellations();
				SharedPreferences.Editor editor = helper.appContext
						.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).edit();
				editor.putInt("KEY_SIGN_IN_CANCELLATIONS", cancellations + 1);
				editor.commit();
				helper.debugLog("onAR: # of cancellations " + previousCancellations + " --> "
						+ (cancellations + 1) + ", max " + helper.maxAutoSignInAttempts);
				helper.notifyListener(false);
			} else {
				helper.debugLog("onAR: responseCode=" + GameHelperUtils.responseCodeToString(resultCode)
						+ ", so giving up.");
				// The failure reason is built from connectionResult, so that field must be set
				// when a result reaches this branch.
				helper.giveUp(new SignInFailureReason(helper.connectionResult.c(), resultCode));
			}
		}
		// This runs independently of the resolution branch: code 10000 with result 10001 forces a client
		// reconnect.
		if (requestCode == 10000 && resultCode == GameHelperUtils.RESULT_RECONNECT_REQUIRED) {
			helper.reconnectClient();
		}
	}

	@KeepName
	public void setEnableNative(boolean enable) {
		nativeEnabled = enable;
	}

	private native void native_onFinishSignIn(boolean result);

	

	@Override
	public void onSignInFailed2() {
		// When native reporting is off, the result is dropped.
		if (nativeEnabled) {
			native_onFinishSignIn(false);
		}
	}

	@Override
	public void onSignInSucceeded2() {
		if (nativeEnabled) {
			native_onFinishSignIn(true);
		}
	}

}

package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

/**
 * The Play Games client state behind PlayGameService, which drives its lifecycle: the connection
 * callbacks, the resolution of a failed connection, and the report of the outcome to the listener.
 */
final class GameHelper implements com.google.android.gms.common.api.t, com.google.android.gms.common.api.u {
	static final String TAG = "GameHelper";
	/** Request code of the sign-in resolution (PlayGameService.onActivityResult). */
	static final int RC_RESOLVE = 9001;
	static final int CLIENT_GAMES = 1;

	Activity activity;
	Context appContext;
	final Handler handler = new Handler(Looper.getMainLooper());
	int requestedClients = CLIENT_GAMES;
	Object gamesApiOptions = null;
	com.google.android.gms.common.api.s clientBuilder;
	com.google.android.gms.common.api.r apiClient;
	SignInListener listener;
	boolean setupDone;
	boolean connectOnStart = true;
	boolean connecting;
	boolean userInitiated;
	boolean signInCancelled;
	boolean expectingResolution;
	ConnectionResult connectionResult;
	SignInFailureReason signInFailureReason;
	int maxAutoSignInAttempts = 3;
	boolean debugLog;

	GameHelper(Activity activity) {
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
	}

	void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	void debugLog(String message) {
		if (debugLog) Log.d(TAG, "GameHelper: " + message);
	}

	static void logWarn(String message) {
		Log.w(TAG, "!!! GameHelper WARNING: " + message);
	}

	static void logError(String message) {
		Log.e(TAG, "*** GameHelper ERROR: " + message);
	}

	void assertConfigured(String operation) {
		if (!setupDone) {
			String error = "GameHelper error: Operation attempted without setup: " + operation
					+ ". The setup() method must be called before attempting any other operation.";
			logError(error);
			throw new IllegalStateException(error);
		}
	}

	com.google.android.gms.common.api.r getApiClient() {
		return apiClient;
	}

	int getSignInCancellations() {
		return appContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).getInt("KEY_SIGN_IN_CANCELLATIONS", 0);
	}

	void connect() {
		if (apiClient.h()) {
			debugLog("Already connected.");
			return;
		}
		debugLog("Starting connection.");
		connecting = true;
		connectionResult = null;
		apiClient.c();
	}

	void reconnectClient() {
		if (!apiClient.h()) {
			debugLog("reconnectClient() called when client is not connected.");
			connect();
		} else {
			debugLog("Reconnecting client.");
			apiClient.e();
			apiClient.c();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog("onConnected: connected!");
		signInFailureReason = null;
		connectOnStart = true;
		userInitiated = false;
		connecting = false;
		notifyListener(true);
	}

	@Override
	public void onConnectionSuspended(int cause) {
		debugLog("onConnectionSuspended, cause=" + cause);
		connecting = false;
		notifyListener(false);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog("onConnectionFailed");
		connectionResult = result;
		if (userInitiated) {
			debugLog("onConnectionFailed: WILL resolve because user initiated sign-in.");
			resolveConnectionResult();
		} else if (getSignInCancellations() >= maxAutoSignInAttempts) {
			debugLog("onConnectionFailed: WILL NOT resolve (user already declined too often).");
			connecting = false;
			notifyListener(false);
		} else {
			debugLog("onConnectionFailed: resolving the problem automatically.");
			resolveConnectionResult();
		}
	}

	void resolveConnectionResult() {
		if (expectingResolution) {
			debugLog("We're already expecting the result of a previous resolution.");
			return;
		}
		if (activity == null) {
			debugLog("No need to resolve issue, activity does not exist anymore");
			return;
		}
		if (connectionResult.hasResolution()) {
			debugLog("Result has resolution. Starting it.");
			try {
				expectingResolution = true;
				connectionResult.startResolutionForResult(activity, RC_RESOLVE);
			} catch (IntentSender.SendIntentException e) {
				debugLog("SendIntentException, so connecting again.");
				expectingResolution = false;
				connect();
			}
		} else {
			debugLog("resolveConnectionResult: result has no resolution. Giving up.");
			giveUp(new SignInFailureReason(connectionResult.c(), -100));
		}
	}

	void giveUp(SignInFailureReason reason) {
		connectOnStart = false;
		apiClient.e();
		signInFailureReason = reason;
		if (reason.getActivityResultCode() != -100 && activity != null) {
			GameHelperUtils.makeSimpleDialog(activity,
					activity.getString(GameHelperUtils.failureMessageId(reason.getActivityResultCode()))).show();
		}
		connecting = false;
		notifyListener(false);
	}

	void notifyListener(boolean success) {
		debugLog("Notifying LISTENER of sign-in " + (success ? "SUCCESS" : "FAILURE"));
		if (listener != null) {
			if (success) {
				listener.onSignInSucceeded2();
			} else {
				listener.onSignInFailed2();
			}
		}
	}
}

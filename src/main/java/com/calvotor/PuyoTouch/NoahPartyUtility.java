/*
 * Static bridge between native code and the NoahParty SDK. Each call starts an SDK operation with
 * a callback object, and results reach native code through the native_on* methods. setup must run
 * with MainActivity's activity and sets initialized. busy tracks a URI open started by tryOpenUri,
 * and openUriScheme holds a scheme string that native code reads and clears.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.synotia.sdk.NoahParty;
import jp.synotia.sdk.NoahPartyUserProfile;

@KeepName
public class NoahPartyUtility {

	private static boolean initialized = false;
	static String openUriScheme = new String();
	/**
	 * Set before openUri and cleared here only when openUri returns false; otherwise it is still
	 * true when tryOpenUri returns.
	 */
	static AtomicBoolean busy = new AtomicBoolean(false);

	public static boolean isInitialized() {
		return initialized;
	}
	
	public static boolean tryOpenUri(String value) {
		busy.set(true);
		boolean result = NoahParty.openUri(Uri.parse(value), new UriResultCallback(value));
		if (!result) {
			busy.set(false);
		}
		return result;
	}


	@KeepName
	public static void agreeToTerms() {
		NoahParty.agreeToTerms(new RetrieveDataCallback());
	}

	@KeepName
	public static void clearOpenURIScheme() {
		// Like the initial value, this is an empty string rather than null.
		openUriScheme = new String();
	}

	@KeepName
	public static String getOpenURIScheme() {
		return openUriScheme;
	}

	@KeepName
	static String getResultString(int resultCode) {
		// Turns an SDK result code into text. Example: 3 gives "UNAUTHORIZED" and 7 gives
		// "UNKNOWN(7)".
		switch (resultCode) {
		case 0:
			return "SUCCESS";
		case 1:
			return "NETWORK ERROR";
		case 2:
			return "UNINITIALIZED";
		case 3:
			return "UNAUTHORIZED";
		default:
			// 発生しないはずだが・・・
			return "UNKNOWN(" + resultCode + ")";
		}

	}

	@KeepName
	public static boolean isBusy() {
		return busy.get();
	}
	
	static native void native_onRetrieveProfile(int result,
			NoahPartyUserProfile profile);
	static native void native_onSignin(int result);
	static native void native_onAgreeToTerms(int result);
	static native void native_onRetrieveNoticeCount(int result,
			Integer data);

	@KeepName
	public static void onOpenNoahParty(int ret, Bundle data) {
		native_onOpenNoahParty(ret, data);
	}

	private static native void native_onOpenNoahParty(int ret, Bundle data);

	@KeepName
	public static void openNoahParty(int profileId, String hirobaId) {
		Bundle bundle = new Bundle();
		// hirobaId must not be null because isEmpty is called on it; an empty id leaves the bundle
		// without a hiroba_id key.
		if (!hirobaId.isEmpty()) {
			bundle.putString("hiroba_id", hirobaId);
		}
		Intent intent = NoahParty.createNoahPartyIntent(profileId, bundle);
		// When the SDK returns no intent, nothing is launched and no result is reported from here.
		if (intent == null) {
			return;
		}
		Activity activity = MainActivity.getActivity();
		// The request code identifies this launch when the result comes back.
		activity.startActivityForResult(intent, MainActivity.REQUEST_CODE_NOAH_PARTY);
	}

	@KeepName
	public static void retrieveNoticeCount() {
		NoahParty.retrieveNoticeCount(new NoticeCountListener());
	}

	@KeepName
	public static void retrieveProfile() {
		NoahParty.retrieveProfile(new RetrieveProfileListener());
	}

	@KeepName
	public static void setup(String appid, String secret, String key) {
		Activity activity = MainActivity.getActivity();
		NoahParty.setup(activity, appid, secret, key);
		// Set only after NoahParty.setup returns, so an exception from it leaves initialized
		// false.
		initialized = true;
	}

	@KeepName
	public static void signin() {
		NoahParty.signin(new SigninListener());
	}

}

package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Names of Play Games activity results, and the sign-in failure dialog.
 */
final class GameHelperUtils {
	static final int RESULT_RECONNECT_REQUIRED = 10001;
	static final int RESULT_SIGN_IN_FAILED = 10002;
	static final int RESULT_LICENSE_FAILED = 10003;
	static final int RESULT_APP_MISCONFIGURED = 10004;

	private GameHelperUtils() {
	}

	static String responseCodeToString(int respCode) {
		switch (respCode) {
		case -1: return "RESULT_OK";
		case 0: return "RESULT_CANCELED";
		case 10001: return "RESULT_RECONNECT_REQUIRED";
		case 10002: return "SIGN_IN_FAILED";
		case 10003: return "LICENSE_FAILED";
		case 10004: return "APP_MISCONFIGURED";
		case 10005: return "LEFT_ROOM";
		case 10006: return "NETWORK_FAILURE";
		case 10007: return "SEND_REQUEST_FAILED";
		case 10008: return "INVALID_ROOM";
		default: return "Unknown response code: " + respCode;
		}
	}

	/** The message id for a failed sign-in's activity result. */
	static int failureMessageId(int activityResultCode) {
		switch (activityResultCode) {
		case RESULT_APP_MISCONFIGURED: return R.string.gamehelper_app_misconfigured;
		case RESULT_SIGN_IN_FAILED: return R.string.gamehelper_sign_in_failed;
		case RESULT_LICENSE_FAILED: return R.string.gamehelper_license_failed;
		default: return R.string.gamehelper_unknown_error;
		}
	}

	static Dialog makeSimpleDialog(Activity activity, String text) {
		return new AlertDialog.Builder(activity).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create();
	}
}

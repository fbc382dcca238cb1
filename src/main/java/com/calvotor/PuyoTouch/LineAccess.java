/*
 * Checks whether the LINE app is installed and opens a message URI with URL-encoded text appended.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@KeepName
public class LineAccess {
	@KeepName
	public LineAccess(Activity activity) {
		this.activity = activity;
	}

	@KeepName
	public boolean isInstalled() {
		boolean isInstalled = true;
		try {
			// Only a NameNotFoundException from this lookup reports the app as missing.
			this.activity.getPackageManager().getApplicationInfo("jp.naver.line.android", 128);
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}

		return isInstalled;
	}

	@KeepName
	public void sendMessage(String intentUri, String msg) {
		try {
			// URLEncoder turns spaces into "+", so "hi there" is appended as "hi+there". An
			// encoding failure silently opens nothing.
			UIWebView.OpenURL(this.activity, intentUri + URLEncoder.encode(msg, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
	}

	private Activity activity;
	private static final String LINE_PACKAGE_NAME = "jp.naver.line.android";
}

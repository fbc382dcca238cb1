/*
 * Checks whether the app package named by TWITTER_PACKAGE is installed and enabled, and shares a
 * message by opening prefix followed by the URL-encoded message through UIWebView.OpenURL. appInfo
 * caches the result of the last successful package lookup.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@KeepName
public class TwitterAccess {

	private Activity activity = null;
	private ApplicationInfo appInfo = null;
	private String title = null;
	private String prefix = null;

	@KeepName
	public TwitterAccess(Activity activity, String title, String prefix) {
		this.activity = activity;
		this.title = title;
		this.prefix = prefix;
	}

	private static String TWITTER_PACKAGE = "com.twitter.android";

	private boolean checkInstalled() {
		try {
			appInfo = activity.getPackageManager().getApplicationInfo(
					TWITTER_PACKAGE, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package prints the trace, clears appInfo and returns false.
			e.printStackTrace();
		}
		appInfo = null;
		return false;
	}

	@KeepName
	public boolean isInstalled() {
		return checkInstalled();
	}

	@KeepName
	public boolean isUsable() {
		// A cached appInfo skips the lookup, so enabled comes from the last successful lookup.
		// With no cache, a fresh lookup runs, and a missing package gives false.
		if (appInfo == null && isInstalled() == false) {
			return false;
		}
		return appInfo.enabled;
	}

	@KeepName
	public void sendMessage(String message) {
		StringBuilder uri = new StringBuilder();
		uri.append(prefix);
		try {
			// URLEncoder writes spaces as "+", unlike Secure.urlEncode; if encoding fails, only
			// the prefix is opened.
			uri.append(URLEncoder.encode(message, "UTF-8"));
		} catch (UnsupportedEncodingException ex) {
		}
		UIWebView.OpenURL(activity, uri.toString());
	}
}

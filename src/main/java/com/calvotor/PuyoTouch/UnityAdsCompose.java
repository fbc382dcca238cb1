/*
 * Static wrapper around the Unity Ads SDK for native code, with native hooks for fetch, show and
 * video events. Every SDK call is gated by AppInfo.isAdTracking(): with it off, setup, hide and
 * changeActivity do nothing, and canShow and show return false.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;

import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.Map;

@KeepName
public class UnityAdsCompose {
	
	static native void native_onFetchCompleted();
	
	static native void native_onFetchFailed();
	
	static native void native_onHide();
	
	static native void native_onShow();
	
	static native void native_onVideoCompleted(boolean skipped);
	
	static native void native_onVideoStarted();
	
	@KeepName
	static void setup(String zone, boolean testMode) {
		if (AppInfo.isAdTracking()) {
			UnityAds.init(MainActivity.getActivity(), zone, new UnityAdsListener());
			if (testMode) {
				// Test mode turns on both the SDK's debug mode and its test mode.
				UnityAds.setDebugMode(true);
				UnityAds.setTestMode(true);
			}
		}
	}
	
	@KeepName 
	static boolean canShow() {
		return AppInfo.isAdTracking() ? UnityAds.canShow() : false;
	}
	
	@KeepName 
	static boolean show(String videoPlacement, String sid) {
		boolean available = false;
		if (AppInfo.isAdTracking()) {
			if (UnityAds.canShow()) {
				// The zone is set to the placement and the sid passed as an option, and the SDK's
				// boolean show result is returned as is.
				UnityAds.setZone(videoPlacement);
				Map options = new HashMap();
				options.put("sid", sid);
				available = UnityAds.show(options);
			}
		}
		else {
			available = false;
		}
		
		return available;
	}

	@KeepName 
	static void hide() {
		if (AppInfo.isAdTracking()) {
			UnityAds.hide();
		}
	}
	
	static void changeActivity(Activity activity){
		if (AppInfo.isAdTracking()) {
			UnityAds.changeActivity(activity);
		}
	}

}

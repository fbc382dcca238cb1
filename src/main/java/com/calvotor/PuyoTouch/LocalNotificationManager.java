/*
 * Static entry points that schedule and cancel local notifications through
 * LocalNotificationService, starting the service when no instance exists yet.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

@KeepName
public class LocalNotificationManager {
	@KeepName
	static void CancelNotification(Activity activity, int uniqueKey) {
		boolean bSrvExists = LocalNotificationService.getInstance() != null;
		if (bSrvExists) {
			LocalNotificationService.cancelNotification(uniqueKey);
		}
	}

	@KeepName
	static void StartNotification(Activity activity, long nDelay, String sMessage, int uniqueKey) {
		Context context = activity.getApplicationContext();

		boolean bSrvExists = LocalNotificationService.getInstance() != null;
		if (!bSrvExists) {
			activity.startService(new Intent(context, LocalNotificationService.class));
		}

		// The trigger time is absolute, so a delay of 60000 ms means now plus one minute. The
		// entry is stored in the static list even while the service is still starting.
		LocalNotificationService.addOrUpdateNotification(activity, uniqueKey, sMessage, System.currentTimeMillis() + nDelay);
	}

	private static void cancelAllIfRunning() {
		boolean bSrvExists = LocalNotificationService.getInstance() != null;
		if (bSrvExists)
			LocalNotificationService.cancelAll();
	}
}

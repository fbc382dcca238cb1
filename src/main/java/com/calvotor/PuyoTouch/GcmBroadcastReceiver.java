/*
 * Receives push messages, hands each one to GCMIntentService under a wake lock, and also posts a
 * status-bar notification built straight from the message extras. Silent messages, marked by a
 * "content-available" extra, get a timestamp text and no badge, while the others show their
 * "alert" text and numeric "badge".
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.format.DateFormat;

import java.util.Calendar;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	/**
	 * Used as the notification id, so each push replaces the notification shown before it.
	 */
	static final int NOTIFICATION_KIND = 2;

	private static void showNotification(Context context, String alert,
			int badge, String launch, String mid) {
		LocalNotificationService.showNotificationWithExtras(context,
				NOTIFICATION_KIND, alert, System.currentTimeMillis(), badge,
				launch, mid);
	}

	private static void showNotificationFromExtras(Context context,
			Intent intent) {
		Bundle bundle = intent.getExtras();
		String launch = bundle.getString("launch");
		String mid = bundle.getString("mid");
		String contentAvailable = bundle.getString("content-available");

		if (contentAvailable != null) {
			// kk gives hours 01 to 24, so midnight shows as 24.
			String alert = "Receive Silent Noti at "
					+ DateFormat.format("yyyy/MM/dd,  E, kk:mm:ss",
							Calendar.getInstance());

			showNotification(context, alert, 0, launch, mid);
		} else {
			String alert = bundle.getString("alert");
			// Messages without "content-available" may carry a numeric "badge" extra; otherwise 0 is used.
			int badge = 0;
			try {
				// A missing extra means parseInt(null), which also throws NumberFormatException,
				// so "3" yields 3 while a missing value or "abc" yields 0.
				badge = Integer.parseInt(bundle.getString("badge"));
			} catch (NumberFormatException e) {
				badge = 0;
			}
			showNotification(context, alert, badge, launch, mid);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String className = GCMIntentService.class.getName();

		ComponentName comp = new ComponentName(context.getPackageName(),
				className);
		startWakefulService(context, (intent.setComponent(comp)));
		setResultCode(Activity.RESULT_OK);

		showNotificationFromExtras(context, intent);
	}
}

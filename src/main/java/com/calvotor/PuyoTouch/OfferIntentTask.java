/*
 * Runs on the UI thread to open the offer screen: it gets an intent for the offer key from the SDK
 * and starts it from the main activity, skipping either null.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.Intent;

import jp.synotia.sdk.Noah;

final class OfferIntentTask implements Runnable
{
	final RequestQueue manager;

	final String offerKey;

	OfferIntentTask(RequestQueue manager, String offerKey)
	{
		this.manager = manager;
		this.offerKey = offerKey;
	}

	@Override
	public final void run()
	{
		final Activity activity = MainActivity.getActivity();
		if(null != activity)
		{
			final Intent intent = Noah.getOfferIntent(this.offerKey, 0);
			if(null != intent)
			{
				activity.startActivity(intent);
			}
		}
	}

}

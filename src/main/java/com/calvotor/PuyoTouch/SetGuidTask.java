/*
 * Runnable that passes the owning request's GUID to the SDK on the UI thread.
 */
package com.calvotor.PuyoTouch;

import jp.synotia.sdk.Noah;

final class SetGuidTask implements Runnable
{
	final SetGuidRequest request;

	SetGuidTask(SetGuidRequest request)
	{
		this.request = request;
	}

	@Override
	public final void run()
	{
		Noah.setGUID(this.request.guid);
	}

}

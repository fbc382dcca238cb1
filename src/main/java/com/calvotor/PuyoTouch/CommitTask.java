/*
 * Runnable that sends the owning connect request's commit data to the SDK, posted to the UI
 * thread.
 */
package com.calvotor.PuyoTouch;

import jp.synotia.sdk.Noah;

final class CommitTask implements Runnable
{
	final ConnectRequest request;

	CommitTask(ConnectRequest request)
	{
		this.request = request;
	}

	@Override
	public final void run()
	{
		Noah.commit(this.request.commitData);
	}

}

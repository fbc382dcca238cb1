/*
 * Completion listener for close-banner requests: it asks the shown banner to close, then
 * unconditionally clears the queue's current request and advances the queue.
 */
package com.calvotor.PuyoTouch;

final class BannerShownListener implements RequestListener
{

	final RequestQueue queue;

	BannerShownListener(RequestQueue queue)
	{
		this.queue = queue;
	}

	@Override
	public final void onRequestDone(NoahRequest request)
	{
		// close the shown banner
		if(this.queue.banner != null) this.queue.banner.closeBanner();

		this.queue.current.set(null);
		this.queue.processQueue();
	}

}

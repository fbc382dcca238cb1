package com.calvotor.PuyoTouch;

/**
 * Completion listener for the banner request. Clearing the banner field allows showBanner to be
 * called again.
 */
final class CloseBannerListener implements RequestListener
{
	/**
	 * queue
	 */
	final RequestQueue queue;

	/**
	 * Constructs
	 * @param queue queue activating listener
	 */
	CloseBannerListener(RequestQueue queue)
	{
		this.queue = queue;
	}

	@Override
	public final void onRequestDone(NoahRequest request)
	{
		// the banner request is done, so forget it and tell the native side
		this.queue.banner = null;
		NoahManager.native_onCloseBanner();
	}

}

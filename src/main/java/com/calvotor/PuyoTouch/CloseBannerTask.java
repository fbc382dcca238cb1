package com.calvotor.PuyoTouch;

import jp.synotia.sdk.Noah;

/**
 * UIスレッドでバナーを閉じる
 */
final class CloseBannerTask implements Runnable
{
	/**
	 * target request
	 */
	final BannerRequest request;

	/**
	 * constructor
	 * @param request target request
	 */
	CloseBannerTask(BannerRequest request)
	{
		this.request = request;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void run()
	{
		Noah.closeBanner();
	}

}

/*
 * A request that completes as soon as it starts, so its listener runs in queue order after earlier
 * requests.
 */
package com.calvotor.PuyoTouch;

final class CloseBannerRequest extends NoahRequest
{
	/**
	 * コンストラクタ
	 */
	public CloseBannerRequest(RequestListener listener)
	{
		super(RequestType.CloseBanner, listener);
	}

	/**
	 * 完了する
	 */
	@Override
	protected final void execute()
	{
		this.complete();
	}

	/**
	 * 開始と同時に完了する
	 */
	@Override
	public final void start()
	{
		this.complete();
	}

}

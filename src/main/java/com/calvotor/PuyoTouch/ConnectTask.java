/*
 * Runnable that starts the SDK connection with the request's activity, app id and secret, passing
 * 0 as the last argument.
 */
package com.calvotor.PuyoTouch;

import jp.synotia.sdk.Noah;

final class ConnectTask implements Runnable
{
	/**
	 * 接続元リクエスト
	 */
	final ConnectRequest request;

	/**
	 * コンストラクタ
	 * 
	 * @param request 接続元リクエスト
	 */
	ConnectTask(ConnectRequest request)
	{
		this.request = request;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void run()
	{
		Noah.connect(this.request.activity, this.request.appId, this.request.appSecret, 0);
	}

}

/*
 * Sets the GUID in the SDK on the UI thread, finishing on codes 800 or 900 and retrying other
 * codes. start registers this as the GUID listener before posting SetGuidTask, so the callback is
 * in place when the result arrives.
 */
package com.calvotor.PuyoTouch;

import jp.synotia.sdk.Noah;

/**
 * NoahSDKにguidを設定するためのリクエスト
 */
final class SetGuidRequest extends NoahRequest implements Noah.OnGUIDListener
{
	/**
	 * GUID
	 */
	String guid = null;

	/**
	 * コンストラクタ、guidとリスナを引数に取る
	 */
	public SetGuidRequest(String guid, RequestListener listener)
	{
		super(RequestType.SetGUID, listener);
		this.guid = guid;
	}

	/**
	 * リスナを解除して完了する。
	 */
	@Override
	protected final void execute()
	{
		Noah.setOnGUIDListener(null);
		this.complete();
	}

	/**
	 * リクエスト開始
	 */
	@Override
	public final void start()
	{
		this.status = 901;
		this.retryCount = 0;
		Noah.setOnGUIDListener(this);
		MainActivity.getActivity().runOnUiThread(new SetGuidTask(this));
	}

	/**
	 * 設定結果の通知。失敗時は再試行する。
	 */
	@Override
	public final void onGUID(int status)
	{
		switch(status)
		{
		case 800:
			this.status = status;
			this.execute();
			break;

		case 900:
			this.status = status;
			this.execute();
			break;

		default:
			if(this.retry())
			{
				// The retry calls setGUID directly on the callback's thread instead of posting a
				// task; the third failure finishes with its code.
				Noah.setGUID(this.guid);
			}
			else
			{
				// callback
				this.status = status;
				this.execute();
			}
			break;
		}
	}

}

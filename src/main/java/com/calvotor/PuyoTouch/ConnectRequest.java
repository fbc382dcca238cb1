/*
 * Connects to the SDK unless already connected, then commits the stored data, retrying each step
 * on failure. start picks the first step from the SDK's connection state; onConnect and onCommit
 * are SDK callbacks that either advance, retry or finish. Both SDK calls are posted to the
 * activity's UI thread through ConnectTask and CommitTask, which read this request's fields.
 * execute unregisters both listeners before complete notifies the queue.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;

import jp.synotia.sdk.Noah;

/**
 * NoahSDKへの接続とコミットを行うリクエスト
 */
final class ConnectRequest extends NoahRequest implements Noah.OnCommittedListener, Noah.OnConnectedListener
{
	Activity activity = null;
	String appId = null;
	String appSecret = null;
	String commitData = null;
	private boolean started = false;

	/**
	 * コンストラクタ
	 */
	public ConnectRequest(Activity activity, String appId, String appSecret, String commitData, RequestListener listener)
	{
		super(RequestType.Connect, listener);
		this.activity = activity;
		this.appId = appId;
		this.appSecret = appSecret;
		this.commitData = commitData;
		// Because started is set here, commit takes its first branch for every constructed
		// instance.
		started = true;
	}

	/**
	 * 接続
	 */
	private void connect()
	{
		Noah.setOnConnectedListener(this);
		this.activity.runOnUiThread(new ConnectTask(this));
	}

	/**
	 * コミット
	 */
	private void commit()
	{
		if(this.started)
		{
			Noah.setOnCommittedListener(this);
			this.activity.runOnUiThread(new CommitTask(this));
		}
		else
		{
			this.execute();
		}
	}

	/**
	 * リスナを解除して完了する。
	 */
	@Override
	protected final void execute()
	{
		Noah.setOnConnectedListener(null);
		Noah.setOnCommittedListener(null);
		this.complete();
	}

	/**
	 * リクエスト開始
	 */
	@Override
	public final void start()
	{
		this.status = 901;
		// Clearing the count gives a restarted request, such as one requeued after a pause, a
		// fresh retry budget.
		this.retryCount = 0;

		if(Noah.isConnect())
		{
			this.status = 900;
			this.commit();
		}
		else this.connect();
	}

	/**
	 * コミット結果の通知
	 * 
	 * @param status status
	 * @param description description
	 */
	@Override
	public final void onCommit(int status, String description)
	{
		switch(status)
		{
		// Codes 600 and 900 both end the request. Neither code updates the status field from the
		// commit result.
		case 600:
			this.execute();
			break;

		case 900:
			this.execute();
			break;

		default:
			// With MAX_RETRIES at 3, the first two failures retry and the third finishes with that
			// failure's status.
			if(this.retry())
			{
				this.commit();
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

	/**
	 * 接続結果の通知
	 * 
	 * @param status
	 *            status
	 */
	@Override
	public final void onConnect(int status)
	{
		switch(status)
		{
		case 900:
			this.status = 900;
			// Resetting the count gives the commit step its own retries, separate from those spent
			// connecting.
			this.retryCount = 0;
			this.commit();
			break;

		default:
			if(this.retry())
			{
				this.connect();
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

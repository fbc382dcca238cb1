/*
 * Base for queued SDK requests: subclasses implement start, which begins the work, and execute,
 * which cleans up and calls complete. complete marks the request done and hands it to the listener
 * given at construction, which the queue uses to advance. status and retryCount are package fields
 * that subclasses set directly; reset returns them to 901 and 0 so a request can be queued again.
 */
package com.calvotor.PuyoTouch;

/**
 * NoahSDKのアクセスをQueueするリクエストクラス
 * リクエストは、自身の種類を宣言し、実行し、完了結果を知らせる。
 */
abstract class NoahRequest
{
	public static final int MAX_RETRIES = 3;

	RequestType type = RequestType.None;
	private RequestListener listener = null;
	private boolean done = false;
	int retryCount = 0;
	int status = 901;

	/**
	 * コンストラクタは、種類のみを指定する。
	 * @param type リクエストの種類
	 */
	private NoahRequest(RequestType type)
	{
		this.type = type;
	}

	/**
	 * コンストラクタ
	 * 
	 * @param type リクエストタイプ
	 * @param listener リスナ
	 */
	public NoahRequest(RequestType type, RequestListener listener)
	{
		this.type = type;
		this.listener = listener;
	}

	/**
	 * 初期状態に戻す
	 */
	public void reset()
	{
		status = 901;
		retryCount = 0;
		done = false;
	}

	/**
	 * 実行
	 */
	protected abstract void execute();

	/**
	 * 通信開始
	 */
	public abstract void start();

	/**
	 * リトライを実行する。リトライ可能ならtrueを、リトライ上限数超えたらfalseを返す。ゼロスタート
	 * 
	 * @return リトライ可能ならtrue
	 */
	public final boolean retry()
	{
		this.retryCount += 1;
		// The count is incremented before the check, so starting from 0 the calls return true,
		// true, then false.
		return this.retryCount < MAX_RETRIES;
	}

	/**
	 * リクエスト完了
	 */
	protected final void complete()
	{
		// 完了した
		this.done = true;
		// イベント通知
		this.notifyListener(this);
	}

	/**
	 * リクエストのステータスを格納する。
	 */
	private void setStatus(int status)
	{
		this.status = status;
	}

	/**
	 * 指定したリクエストの完了をリスナに通知する。
	 */
	private void notifyListener(NoahRequest request)
	{
		// A null listener makes completion silent.
		if(null != this.listener)
		{
			this.listener.onRequestDone(request);
		}
	}

	/**
	 * リクエストの種類を取得する。
	 */
	private RequestType getType()
	{
		return this.type;
	}

	/**
	 * 完了済みとマークする
	 */
	private void markDone()
	{
		this.done = true;
	}

	/**
	 * 完了済みかどうかを取得する
	 */
	private boolean isDone()
	{
		return this.done;
	}

	/**
	 * 現在の再試行回数を取得する
	 */
	private int getRetryCount()
	{
		return this.retryCount;
	}

	/**
	 * 再試行回数をリセットする。
	 */
	private void resetRetry()
	{
		this.retryCount = 0;
	}

	/**
	 * リトライ可能かどうかを取得する。trueが再可能。
	 */
	private boolean canRetry()
	{
		return this.retryCount < MAX_RETRIES;
	}

	/**
	 * リクエストのステータスを取得する。
	 */
	private int getStatus()
	{
		return this.status;
	}

}

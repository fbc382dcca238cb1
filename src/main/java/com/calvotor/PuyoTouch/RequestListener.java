/*
 * Receives the finished request itself; the queue's listeners use it to advance.
 */
package com.calvotor.PuyoTouch;

public interface RequestListener
{
	/**
	 * 完了通知を受け取る。
	 * 引数は完了したリクエスト自身。
	 */
	void onRequestDone(NoahRequest request);

}

/*
 * Lazily creates two process-wide workers and hands them out through one shared instance: a
 * background HandlerThread whose Handler runs posted tasks in order, and a fixed pool of two
 * threads. Both static getters are synchronized on the class, so racing first calls build each
 * worker only once. quit stops the handler thread, shuts the pool down and clears the handler, so
 * the next getHandler call starts a new thread.
 */
package jp.synotia.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * スクエアで使用するスレッド
 * 
 */
class SquareThread {

	private static final int MAX_THREAD_POOL = 2;
	private static SquareThread INSTANCE = null;

	private HandlerThread mHandlerThread = null;
	private Handler mSquareHandler = null;
	private ExecutorService mThreadPool = null;

	/**
	 * 非UIスレッドで処理を行うHandlerを取得します。
	 * スレッドは初回呼び出し時に生成されます。
	 * 
	 * @return ハンドラ
	 */
	public static synchronized Handler getHandler() {
		SquareThread st = getInstance();
		if (st.mSquareHandler == null) {
			st.mHandlerThread = new HandlerThread("jp.synotia.sdk.square");
			st.mHandlerThread.start();
			// getLooper blocks until the started thread has prepared its looper, so start must be
			// called before it.
			Looper looper = st.mHandlerThread.getLooper();
			st.mSquareHandler = new Handler(looper);
		}
		return st.mSquareHandler;
	}

	/**
	 * Not synchronized itself; its only callers are the two class-synchronized getters, which
	 * keeps the single instance from being built twice.
	 */
	private static SquareThread getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new SquareThread();
		}
		return INSTANCE;
	}

	/**
	 * スレッドプールを取得します。
	 * スレッドプールは初回呼び出し時に生成されます。
	 * 
	 * @return スレッドプール
	 */
	public static synchronized ExecutorService getThreadPool() {
		SquareThread st = getInstance();
		if (st.mThreadPool == null) {
			st.mThreadPool = Executors.newFixedThreadPool(MAX_THREAD_POOL);
		}
		return st.mThreadPool;
	}

	/**
	 * スレッドを終了させます。
	 */
	public synchronized void quit() {
		if (mHandlerThread != null) {
			mHandlerThread.quit();
			mHandlerThread = null;
		}
		if (mThreadPool != null) {
			mThreadPool.shutdown();
		}
		mSquareHandler = null;
	}
}

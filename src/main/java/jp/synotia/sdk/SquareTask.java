/*
 * Runs doInBackGround on the thread that calls run, then posts the result to the main looper,
 * where onFinished forwards it to the listener. Subclasses report failure by calling fail before
 * returning; the status and message set there are read on the main thread. Cancellation is checked
 * before the work, after it, and again on the main thread, so cancelling mid-run suppresses
 * delivery but does not stop doInBackGround.
 */
package jp.synotia.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * バックグラウンドで処理を行い,結果をメインスレッドで通知する.<br>
 * キャンセルされた場合は通知しない.
 */

abstract class SquareTask<T> implements Runnable, OnFinishedListener<T> {
    /**
     * Volatile because cancel may write it on one thread while the worker and main threads read
     * it.
     */
    volatile boolean mIsCanceled = false;
    String mFailMessage = null;
    /**
     * Stays 0 unless fail is called; the no-argument fail sets -1.
     */
    int mStatus = 0;
    private OnFinishedListener<T> mListener = null;

    /**
     * バックグラウンドで実行する処理をかく
     */
    public abstract T doInBackGround();

    protected void fail() {
        fail(-1, "failure");
    }

    protected void fail(int statuscode, String failMessage) {
        mStatus = statuscode;
        mFailMessage = failMessage;
    }

    protected String getFailMessage() {
        return mFailMessage;
    }

    public SquareTask() {
        mListener = null;
    }

    public SquareTask(OnFinishedListener<T> l) {
        mListener = l;
    }

    /**
     * キャンセル
     */
    public final void cancel() {
        mIsCanceled = true;
    }

    public final boolean isCanceled() {
        return mIsCanceled;
    }

    /**
     * 終了時の通知先listenerを実装
     */
    public void onFinished(int status, T result, String failMessage) {
        // With no listener the result is dropped.
        if (mListener != null) {
            mListener.onFinished(status, result, failMessage);
        }
    }

    /**
     * SquareThreadのWorkerThreadから呼ばれる
     */
    public final void run() {
        if (mIsCanceled) {
            return;
        }

        final T result = doInBackGround();

        if (mIsCanceled) {
            return;
        }

        // mStatus and mFailMessage are read when the posted runnable runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!mIsCanceled) {
                    onFinished(mStatus, result, mFailMessage);
                }
            }
        });
    }

    public void setOnFinishedListener(OnFinishedListener<T> listener) {
        mListener = listener;
    }
}

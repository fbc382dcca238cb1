/*
 * Shows popup dialogs one at a time. Waiting dialogs sit in a FIFO deque, and mCurrent holds the
 * one handed to the listener through onPopupEnabled. onDismissed must be called when the current
 * dialog closes, so that the next one is polled. remove either dismisses the current dialog or
 * drops a waiting one.
 */
package jp.synotia.sdk;

import java.util.ArrayDeque;

class SquarePopupQueue {
    public interface SquarePopupQueueListener {
        /**
         * ユーザーが処理＆表示可能になった
         */
        void onPopupEnabled(SquareAbstractDialog popup);

        /**
         * ユーザーが既読した
         */
        void onPopupClosed(SquareAbstractDialog popup);

    }

    private ArrayDeque<SquareAbstractDialog> mQueue = new ArrayDeque<SquareAbstractDialog>();
    private SquarePopupQueueListener mListener;
    private SquareAbstractDialog mCurrent;

    public SquarePopupQueue(SquarePopupQueueListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing while a dialog is current, so entry only starts display when nothing is
     * showing.
     */
    private void show() {
        if(mCurrent == null) {
            mCurrent = mQueue.poll();
            if(mCurrent != null)
                mListener.onPopupEnabled(mCurrent);
        }
    }

    /**
     * Only forgets the dialogs. The current one is not dismissed, and the listener is not told.
     */
    public void clear() {
        mCurrent = null;
        mQueue.clear();
    }

    public void entry(SquareAbstractDialog popup) {
        mQueue.offer(popup);
        show();
    }

    public void onDismissed(SquareAbstractDialog popup) {
        if(popup == mCurrent) {
            mCurrent = null;
            show();
        }
        else {
            // ここには来ない想定だけど
            mQueue.remove(popup);
        }
    }

    public void remove(SquareAbstractDialog popup) {
        if(popup == mCurrent) {
            // The queue advances through the dismiss path, which ends in onDismissed.
            mCurrent.dismiss();
            // onDismissedが呼ばれる
        }
        else {
            mQueue.remove(popup);
        }
    }
}

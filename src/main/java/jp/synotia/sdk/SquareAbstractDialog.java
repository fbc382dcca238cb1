/*
 * Base dialog fragment that ties each popup to the host activity's popup queue. Attaching to an
 * activity that is not a SquarePopupQueueListener throws ClassCastException at once, and each
 * dismissal reports this dialog to that listener through onPopupClosed.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

abstract class SquareAbstractDialog extends DialogFragment {

    private SquarePopupQueue.SquarePopupQueueListener mPopupListener = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SquarePopupQueue.SquarePopupQueueListener) {
            mPopupListener = (SquarePopupQueue.SquarePopupQueueListener) activity;
        }
        else {
            throw new ClassCastException("Activity is not SquarePopupQueueListener");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // mPopupListener is only set in onAttach, so the dialog must have been attached before it
        // is dismissed.
        super.onDismiss(dialog);
        // ポップアップキュー実行
        mPopupListener.onPopupClosed(this);
    }

}

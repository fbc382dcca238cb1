/*
 * Spinner dialog fragment that the user cannot cancel. Its message is a string resource id, passed
 * in through the arguments by createProgressDialog.
 */
package jp.synotia.sdk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

public class SquareProgressDialog extends SquareAbstractDialog {
    private static final String KEY_ID = "id";

    /**
     * A public no-argument constructor lets the framework re-create the fragment, which then
     * rereads the id from its arguments.
     */
    public SquareProgressDialog() {}

    public static SquareProgressDialog createProgressDialog(int id) {
        SquareProgressDialog dialog = new SquareProgressDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        final int messageId = getArguments().getInt(KEY_ID);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getActivity().getString(messageId));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        // The fragment-level flag blocks Back and the dialog flag blocks outside taps, so only
        // code can dismiss it.
        setCancelable(false);

        return dialog;
    }
}

/*
 * Shows a list dialog whose items come from the array resource id given to the factory. The id is
 * carried in the fragment arguments Bundle, and the dialog itself is registered as the click
 * listener for the items.
 */
package jp.synotia.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class SquareSelectDialog extends SquareAlertDialog implements DialogInterface.OnClickListener {
    private static final String KEY_ID = "id";

    /**
     * The id must name an array resource, because onCreateDialog passes it to
     * AlertDialog.Builder.setItems.
     */
    public static SquareSelectDialog createSelectDialog(int id) {
        SquareSelectDialog dialog = new SquareSelectDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int id = getArguments().getInt(KEY_ID);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(id, this);

        return builder.create();
    }
}

/*
 * Action-mode callback for a UITextField that refuses to start the action mode, so no contextual
 * action bar opens for that field.
 */
package com.calvotor.PuyoTouch;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class UITextFieldActionCallback implements ActionMode.Callback {
    final UITextField textField;

    UITextFieldActionCallback(UITextField textField2) {
        this.textField = textField2;
    }

    /**
     * Returning false here cancels creation of the action mode, which means the prepare, click and
     * destroy callbacks are not reached for it.
     */
    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }
}

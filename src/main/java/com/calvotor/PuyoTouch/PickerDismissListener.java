/*
 * Dismiss listener that reports the picker id and its selected index to the picker's callback,
 * then clears the shown flag.
 */
package com.calvotor.PuyoTouch;

import android.content.DialogInterface;

final class PickerDismissListener
  implements DialogInterface.OnDismissListener
{
  final ShowPickerTask task;

  PickerDismissListener(ShowPickerTask task)
  {
    this.task = task;
  }

  public final void onDismiss(DialogInterface dialog)
  {
    // selectedIndex holds the row last clicked in the list, or the index the picker already had if
    // no row was clicked.
    this.task.picker.picker_callback_onDissmiss(this.task.picker.pickerId, this.task.picker.selectedIndex);
    this.task.picker.shown = false;
  }
}

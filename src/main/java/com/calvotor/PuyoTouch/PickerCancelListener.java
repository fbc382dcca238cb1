/*
 * Cancel listener for the picker dialog. It only clears the picker's shown flag, which it reaches
 * through the task that built the dialog.
 */
package com.calvotor.PuyoTouch;

import android.content.DialogInterface;

final class PickerCancelListener
  implements DialogInterface.OnCancelListener
{
  final ShowPickerTask task;

  PickerCancelListener(ShowPickerTask task)
  {
    this.task = task;
  }

  public final void onCancel(DialogInterface dialog)
  {
    this.task.picker.shown = false;
  }
}

/*
 * List click listener that records the clicked row on the picker and closes the dialog.
 */
package com.calvotor.PuyoTouch;

import android.view.View;
import android.widget.AdapterView;

final class PickerItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ShowPickerTask task;

  PickerItemClickListener(ShowPickerTask task)
  {
    this.task = task;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The index is stored before dismiss so that the dismiss listener reports the clicked row.
    this.task.picker.selectedIndex = position;
    this.task.picker.dialog.dismiss();
  }
}

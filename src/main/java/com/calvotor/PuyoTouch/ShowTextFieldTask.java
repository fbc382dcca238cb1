/*
 * Runnable that makes the field's edit text visible again, undoing HideTextFieldTask's INVISIBLE
 * setting.
 */
package com.calvotor.PuyoTouch;

import android.view.View;

final class ShowTextFieldTask
  implements Runnable
{
  final UITextField field;

  ShowTextFieldTask(UITextField field)
  {
    this.field = field;
  }

  public final void run()
  {
    this.field.editText.setVisibility(View.VISIBLE);
  }
}

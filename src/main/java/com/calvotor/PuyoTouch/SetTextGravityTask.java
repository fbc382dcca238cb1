/*
 * Runnable that sets the horizontal alignment of the field's text from a small integer code.
 */
package com.calvotor.PuyoTouch;

import android.view.Gravity;

final class SetTextGravityTask
  implements Runnable
{
  final UITextField field;
  final int gravity;

  SetTextGravityTask(UITextField field, int gravity)
  {
    this.field = field;
    this.gravity = gravity;
  }

  public final void run()
  {
    // 0 = left, 1 = centre, 2 = right; any other value leaves gravity unchanged.
    switch (this.gravity)
    {
    default:
      return;
    case 0:
      this.field.editText.setGravity(Gravity.LEFT);
      return;
    case 1:
      this.field.editText.setGravity(Gravity.CENTER);
      return;
    // Case 2 has an empty body and falls out of the switch to the RIGHT call below. Only default,
    // case 0 and case 1 return early.
    case 2:
    }
    this.field.editText.setGravity(Gravity.RIGHT);
  }
}

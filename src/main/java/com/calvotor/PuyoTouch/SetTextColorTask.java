/*
 * Runnable that maps a colour code to the field's text colour.
 */
package com.calvotor.PuyoTouch;

final class SetTextColorTask
  implements Runnable
{
  final UITextField field;
  final int color;

  SetTextColorTask(UITextField field, int color)
  {
    this.field = field;
    this.color = color;
  }

  public final void run()
  {
    // Code 0 gives white (-1) and code 1 falls through to black (-16777216). Any other code leaves
    // the colour unchanged.
    switch (this.color)
    {
    default:
      return;
    case 0:
      this.field.editText.setTextColor(-1);
      return;
    case 1:
    }
    this.field.editText.setTextColor(-16777216);
  }
}

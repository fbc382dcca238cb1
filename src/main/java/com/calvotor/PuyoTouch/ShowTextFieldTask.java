package com.calvotor.PuyoTouch;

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
    // 0 is VISIBLE.
    this.field.editText.setVisibility(0);
  }
}

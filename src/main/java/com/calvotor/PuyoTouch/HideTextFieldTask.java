package com.calvotor.PuyoTouch;

final class HideTextFieldTask
  implements Runnable
{
  final UITextField field;

  HideTextFieldTask(UITextField field)
  {
    this.field = field;
  }

  public final void run()
  {
    // 4 is INVISIBLE, so the field keeps its layout space.
    this.field.editText.setVisibility(4);
  }
}

package com.calvotor.PuyoTouch;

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
    // 0 = left (3), 1 = centre (17), 2 = right (5); any other value leaves gravity unchanged.
    switch (this.gravity)
    {
    default:
      return;
    case 0:
      this.field.editText.setGravity(3);
      return;
    case 1:
      this.field.editText.setGravity(17);
      return;
    case 2:
    }
    this.field.editText.setGravity(5);
  }
}

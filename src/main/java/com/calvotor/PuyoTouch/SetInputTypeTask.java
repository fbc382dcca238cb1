package com.calvotor.PuyoTouch;

final class SetInputTypeTask
  implements Runnable
{
  final UITextField field;
  final int inputMode;

  SetInputTypeTask(UITextField field, int inputMode)
  {
    this.field = field;
    this.inputMode = inputMode;
  }

  public final void run()
  {
    // Clears the four class bits of the input type and keeps the variation and flag bits.
    int i = 0xFFFFFFF0 & this.field.editText.getInputType();
    int j;
    switch (this.inputMode)
    {
    case 2:
      // Mode 2 ORs in 0x2|0x3, which yields 0x3, the phone class, rather than the number class.
      j = i | 0x2 | 0x3;
      break;
    default:
      j = i | 0x1;
      break;
    }
    this.field.editText.setInputType(j);
  }
}

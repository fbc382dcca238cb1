package com.calvotor.PuyoTouch;

import android.text.InputType;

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
    int variationAndFlags = ~InputType.TYPE_MASK_CLASS & this.field.editText.getInputType();
    int inputType;
    switch (this.inputMode)
    {
    case 2:
      // Mode 2 ORs in the number and phone classes, which yields the phone class, rather than the
      // number class.
      inputType = variationAndFlags | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_CLASS_PHONE;
      break;
    default:
      inputType = variationAndFlags | InputType.TYPE_CLASS_TEXT;
      break;
    }
    this.field.editText.setInputType(inputType);
  }
}

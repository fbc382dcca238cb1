package com.calvotor.PuyoTouch;

final class TogglePasswordTask
  implements Runnable
{
  final UITextField field;
  final boolean isPassword;

  TogglePasswordTask(UITextField field, boolean isPassword)
  {
    this.field = field;
    this.isPassword = isPassword;
  }

  public final void run()
  {
    int i = this.field.editText.getInputType();
    UITextField.getDefaultMaxLength();
    // 0x80 is the password variation bit; clearing or setting only this bit keeps the other type
    // bits.
    int j = this.isPassword ? i | 0x80 : i & 0xFFFFFF7F;
    this.field.editText.setInputType(j);
    // Reapplied because changing the input type can reset the typeface.
    this.field.applyTypeface();
  }
}

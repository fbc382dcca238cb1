/*
 * Runnable that adds or clears the password variation bit on the field's input type, then has the
 * field reapply its typeface.
 */
package com.calvotor.PuyoTouch;

import android.text.InputType;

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
    int current = this.field.editText.getInputType();
    UITextField.getDefaultMaxLength();
    // Clearing or setting only the password variation bit keeps the other type bits.
    int inputType = this.isPassword ? current | InputType.TYPE_TEXT_VARIATION_PASSWORD : current & ~InputType.TYPE_TEXT_VARIATION_PASSWORD;
    this.field.editText.setInputType(inputType);
    // The typeface is reapplied after setInputType, because changing to or from a password type
    // can change the typeface that EditText uses.
    this.field.applyTypeface();
  }
}

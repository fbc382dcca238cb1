/*
 * Runnable that replaces the field's text and moves the cursor to its end.
 */
package com.calvotor.PuyoTouch;

import android.widget.TextView;

final class SetTextTask
  implements Runnable
{
  final UITextField field;
  final String text;

  SetTextTask(UITextField field, String text)
  {
    this.field = field;
    this.text = text;
  }

  public final void run()
  {
    this.field.editText.setText(this.text, TextView.BufferType.NORMAL);
    // Selection is set to the new length, so for the text "abc" the cursor lands at 3, after the
    // last character.
    this.field.editText.setSelection(this.field.editText.getText().length());
  }
}

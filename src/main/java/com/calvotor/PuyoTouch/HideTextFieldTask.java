package com.calvotor.PuyoTouch;

import android.view.View;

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
    // INVISIBLE, so the field keeps its layout space.
    this.field.editText.setVisibility(View.INVISIBLE);
  }
}

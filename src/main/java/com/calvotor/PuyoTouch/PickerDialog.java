/*
 * Dialog that keeps its picker and, once setActivity is called, forwards each window focus change
 * to that activity after its own handling.
 */
package com.calvotor.PuyoTouch;

import android.app.Dialog;
import android.content.Context;

public final class PickerDialog extends Dialog
{
  final UIPicker picker;
  private UIActivity activity = null;

  @KeepName
  public PickerDialog(UIPicker picker, Context context, int theme)
  {
    super(context, theme);
    this.picker = picker;
  }

  public final void setActivity(UIActivity activity)
  {
    this.activity = activity;
  }

  @KeepName
  public final void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Until setActivity runs, focus changes stay with the dialog.
    if (this.activity != null)
      this.activity.onWindowFocusChanged(hasFocus);
  }
}

/*
 * Runnable that, when run, adds its view to the activity's content layout. Unlike RemoveViewTask,
 * it does no finish check afterwards.
 */
package com.calvotor.PuyoTouch;

import android.view.View;

final class AddViewTask
  implements Runnable
{
  final UIActivity activity;
  final View view;

  AddViewTask(UIActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }

  public final void run()
  {
    this.activity.contentLayout.addView(this.view);
  }
}

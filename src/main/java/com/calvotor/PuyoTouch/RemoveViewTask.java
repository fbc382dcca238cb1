/*
 * Runnable that removes one view from the activity's content layout and then asks the activity to
 * check whether it should finish.
 */
package com.calvotor.PuyoTouch;

import android.view.View;

final class RemoveViewTask
  implements Runnable
{
  final UIActivity activity;
  final View view;

  RemoveViewTask(UIActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }

  public final void run()
  {
    this.activity.contentLayout.removeView(this.view);
    this.activity.checkFinish();
  }
}

/*
 * Runnable that removes every child of the activity's content layout. Unlike RemoveViewTask, it
 * does no finish check.
 */
package com.calvotor.PuyoTouch;

final class RemoveAllViewsTask
  implements Runnable
{
  final UIActivity activity;

  RemoveAllViewsTask(UIActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.contentLayout.removeAllViews();
  }
}

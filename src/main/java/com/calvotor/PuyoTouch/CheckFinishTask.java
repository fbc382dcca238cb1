/*
 * Runnable that finishes the activity through its Finish method once the activity's view count is
 * zero or below.
 */
package com.calvotor.PuyoTouch;

final class CheckFinishTask
  implements Runnable
{
  final UIActivity activity;

  CheckFinishTask(UIActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    if (this.activity.viewCount <= 0)
      this.activity.Finish();
  }
}

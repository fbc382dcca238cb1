/*
 * Runnable that calls the activity's prepareFinish and then the platform finish, in that order.
 */
package com.calvotor.PuyoTouch;

final class FinishActivityTask
  implements Runnable
{
  final UIActivity activity;

  FinishActivityTask(UIActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.prepareFinish();
    this.activity.finish();
  }
}

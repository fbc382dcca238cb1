/*
 * Runnable that passes its view id to the activity's native createView callback, and does nothing
 * while nativeCallbackDisabled is set.
 */
package com.calvotor.PuyoTouch;

final class CreateViewTask
  implements Runnable
{
  final UIActivity activity;
  final int viewId;

  CreateViewTask(UIActivity activity, int viewId)
  {
    this.activity = activity;
    this.viewId = viewId;
  }

  public final void run()
  {
    if (!this.activity.nativeCallbackDisabled)
      this.activity.native_callback_createView(this.viewId);
  }
}

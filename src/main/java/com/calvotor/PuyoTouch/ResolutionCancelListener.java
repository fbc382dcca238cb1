/*
 * Cancelling the Play services error dialog clears the fetcher's pending flag, reached through the
 * runnable that built the dialog.
 */
package com.calvotor.PuyoTouch;

import android.content.DialogInterface;

final class ResolutionCancelListener
  implements DialogInterface.OnCancelListener
{
  final ResolutionRunnable resolver;
  
  ResolutionCancelListener(ResolutionRunnable resolver)
  {
    this.resolver = resolver;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog)
  {
    resolver.fetcher.resolutionPending.set(false);
  }
}

package com.calvotor.PuyoTouch;

import android.content.DialogInterface;

final class ResolutionCancelListener
  implements DialogInterface.OnCancelListener
{
  final ResolutionRunnable resolver;
  
  ResolutionCancelListener(ResolutionRunnable paramResolutionRunnable)
  {
    resolver = paramResolutionRunnable;
  }
  
  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    resolver.fetcher.resolutionPending.set(false);
  }
}

/*
 * Runs on the UI thread and shows the Play services error dialog for the stored repairable error,
 * with request code 10001.
 */
package com.calvotor.PuyoTouch;

import android.app.Dialog;

import com.google.android.gms.common.GooglePlayServicesUtil;

final class ResolutionRunnable
  implements Runnable
{
  final AdvertisingIdFetcher fetcher;
  
  ResolutionRunnable(AdvertisingIdFetcher fetcher)
  {
    this.fetcher = fetcher;
  }
  
  @Override
  public final void run()
  {
    // playServicesError must be non-null here, which startResolution checks before posting this
    // runnable.
    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(fetcher.playServicesError.getConnectionStatusCode(), MainActivity.getActivity(), 10001, new ResolutionCancelListener(this));
    // A null dialog means nothing to wait for, so the pending flag is cleared at once.
    if (dialog == null) {
      fetcher.resolutionPending.set(false);
    } else {
      dialog.show();
    }
  }
}

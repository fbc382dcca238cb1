/*
 * Call object that passes itself and the forceReload flag to d_2.d when run; any failure result
 * comes from ad.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class ab
  extends ad
{
  final boolean a;
  final z b;
  
  ab(z owner, com.google.android.gms.common.api.r client, boolean forceReload)
  {
    // The byte only picks ad's reachable constructor.
    super(client, (byte) 0);
    this.b = owner;
    this.a = forceReload;
  }
  
  @Override
  public final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).d(this, this.a);
  }
}

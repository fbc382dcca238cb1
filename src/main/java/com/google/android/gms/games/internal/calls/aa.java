/*
 * Call object that, when run, passes itself, the forceReload flag and an array of ids to d_2.a;
 * any failure result comes from ad.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class aa
  extends ad
{
  final String[] b;
  final z c;
  final boolean a;
  
  aa(z owner, com.google.android.gms.common.api.r client, boolean forceReload, String[] ids)
  {
    // (byte) 0 only selects ad's non-private constructor; its value is ignored.
    super(client, (byte) 0);
    this.c = owner;
    this.a = forceReload;
    this.b = ids;
  }
  
  @Override
  public final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).a(this, this.a, this.b);
  }
}

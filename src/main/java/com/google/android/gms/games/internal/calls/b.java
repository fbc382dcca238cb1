/*
 * Call object made by a.a(client, forceReload). When run, it passes itself and the stored flag to
 * d_2.c.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class b
  extends l
{
  final a b;
  final boolean a;
  
  b(a owner, com.google.android.gms.common.api.r client, boolean forceReload)
  {
    super(client, (byte) 0);
    this.b = owner;
    this.a = forceReload;
  }
  
  @Override
  public final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).c(this, this.a);
  }
}

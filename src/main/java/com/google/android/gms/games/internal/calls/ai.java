/*
 * Call object queued by ah.b. When run it passes only itself to d_2.a, and on failure bh supplies
 * a bi result.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class ai
  extends bh
{
  final ah a;
  
  ai(ah owner, com.google.android.gms.common.api.r client)
  {
    super(client, (byte) 0);
    this.a = owner;
  }
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).a(this);
  }
}

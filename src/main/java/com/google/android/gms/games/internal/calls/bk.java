/*
 * Call object queued by both bj.c and bj.d. It sends itself and the int a, which the constructor
 * always sets to 0, to d_2.a.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class bk
  extends bn
{
  final int a;
  final bj b;
  
  bk(bj owner, com.google.android.gms.common.api.r client)
  {
    super(client, (byte) 0);
    this.b = owner;
    this.a = 0;
  }
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).a(this, this.a);
  }
}

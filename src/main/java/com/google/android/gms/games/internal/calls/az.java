/*
 * Forwards two ints and two flags to d_2.a in the order a, b, c, d, which differs from the field
 * declaration order.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class az
  extends bb
{
  int a;
  boolean d;
  boolean c;
  int b;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).a(this, this.a, this.b, this.c, this.d);
  }
}

/*
 * Forwards a, b, fixed false, then c to d_2.c. The fields keep their defaults until a caller
 * assigns them.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class ak
  extends bb
{
  String a;
  boolean c;
  int b;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).c(this, this.a, this.b, false, this.c);
  }
}

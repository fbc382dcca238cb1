/*
 * Forwards a and b to d_2.d with fixed true and false, where am passes false and a caller-set
 * flag.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class an
  extends bb
{
  int b;
  String a;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).d(this, this.a, this.b, true, false);
  }
}

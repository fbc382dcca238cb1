/*
 * Call object built without a client that forwards string a and int b to d_2.e. Callers must set
 * both fields, because the constructor assigns neither.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class bl
  extends bn
{
  int b;
  String a;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).e(this, this.a, this.b);
  }
  
  protected bl()
  {
    super(null, (byte) 0);
  }
}

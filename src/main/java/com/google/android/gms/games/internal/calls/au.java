/*
 * Passes its string a to d_2.k. A failure is reported through bd as a be carrying the Status.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class au
  extends bd
{
  String a;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).k(this, this.a);
  }
}

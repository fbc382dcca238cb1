/*
 * Passes a, b, fixed true and false, then c and d to d_2.a. c comes before d in the call even
 * though d is declared first.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class ao
  extends bb
{
  int b;
  boolean d;
  boolean c;
  String a;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).a(this, this.a, this.b, true, false, this.c, this.d);
  }
}

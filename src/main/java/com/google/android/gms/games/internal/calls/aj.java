/*
 * Forwards a, b, fixed false, true, false, then c to d_2.a. No constructor sets the fields, so a
 * is null, b 0 and c false until assigned.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class aj
  extends bb
{
  String a;
  boolean c;
  int b;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).a(this, this.a, this.b, false, true, false, this.c);
  }
}

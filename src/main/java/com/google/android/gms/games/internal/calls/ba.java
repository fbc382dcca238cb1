/*
 * Calls d_2.a with a, b, fixed false and false, then c and d. It matches ao except that both fixed
 * flags are false.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class ba
  extends bb
{
  String a;
  boolean d;
  boolean c;
  int b;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).a(this, this.a, this.b, false, false, this.c, this.d);
  }
}

/*
 * Calls d_2.a with a, b, fixed true, true, false, then c. It differs from aj only in the first
 * fixed flag.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class ap
  extends bb
{
  int b;
  boolean c;
  String a;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).a(this, this.a, this.b, true, true, false, this.c);
  }
}

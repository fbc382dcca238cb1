/*
 * Passes its string a to d_2.l. As a bf subclass, a failed run yields a bg holding only the
 * Status.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class as
  extends bf
{
  String a;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).l(this, this.a);
  }
}

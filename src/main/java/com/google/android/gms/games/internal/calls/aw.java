/*
 * Calls d_2.b with null, the int a, then fixed true and false. It is the fixed-flag form of av.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class aw
  extends bb
{
  int a;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).b(this, null, this.a, true, false);
  }
}

/*
 * Calls d_2.b with null in the string slot, then the int a, fixed false and the flag b. Here a is
 * an int, while in ax a is the string.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class av
  extends bb
{
  int a;
  boolean b;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).b(this, null, this.a, false, this.b);
  }
}

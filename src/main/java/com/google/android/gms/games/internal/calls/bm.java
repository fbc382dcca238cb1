/*
 * Call object built without a client that sends its string a to d_2.n; a stays null unless
 * assigned before the call runs.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class bm
  extends bn
{
  String a;
  
  @Override
  protected final void a(com.google.android.gms.common.api.i clientImpl)
    throws RemoteException
  {
    ((d_2)clientImpl).n(this, this.a);
  }
  
  protected bm()
  {
    super(null, (byte) 0);
  }
}

/*
 * cu-based request with one settable flag. Its a(i) casts the client to d_2 and calls h(this, a).
 * Through cu, failure statuses become cv results.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class cr extends cu {

  boolean a;
  
  private void a(d_2 service) throws RemoteException {
    service.h(this, a);
  }

  @Override
  protected final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }

}

/*
 * cb-based request with settable fields a and b. Its a(i) casts the client to d_2 and calls
 * c(this, a, b). The constructor passes a null client to cb.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class bz extends cb {

  boolean b;
  String a;
  
  private void a(d_2 service) throws RemoteException {
    service.c(this, a, b);
  }

  @Override
  protected final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }

  protected bz() {
    super(null, (byte)0);
  }

  
}

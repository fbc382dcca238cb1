/*
 * cb-based request with settable fields a, b and c. Its a(i) casts the client to d_2 and calls
 * a(this, a, b, c). The constructor passes null down through cb to g.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class ca extends cb {

  boolean c;
  String b;
  String a;
  
  private void a(d_2 service) throws RemoteException {
    service.a(this, a, b, c);
  }

  @Override
  protected final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }

  protected ca() {
    super(null, (byte)0);
  }
  
}

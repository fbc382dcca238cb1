/*
 * cf-based request whose six fields are set after construction. Its a(i) casts the client to d_2
 * and forwards this, a, b, c, d, e and f to d_2.a.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class br extends cf {

  boolean f;
  int d;
  int c;
  int e;
  String b;
  String a;

  private void a(d_2 service) throws RemoteException {
    service.a(this, a, b, c, d, e, f);
  }

  @Override
  protected final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }

  protected br() {
    super(null, (byte)0);
  }
}

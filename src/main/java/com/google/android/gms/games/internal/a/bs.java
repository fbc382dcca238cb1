/*
 * Same shape as br, with fields a through f, but it forwards them to d_2.b. cf's constructor
 * receives a null client.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class bs extends cf {

  boolean f;
  int d;
  int c;
  int e;
  String b;
  String a;
  
  private void a(d_2 service) throws RemoteException {
    service.b(this, a, b, c, d, e, f);
  }

  @Override
  protected final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }

  protected bs() {
    super(null, (byte)0);
  }
  
}

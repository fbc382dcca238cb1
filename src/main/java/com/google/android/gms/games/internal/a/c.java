/*
 * Request extending l. Unlike its siblings, its a(i) is public. It casts the client to d_2 and
 * forwards this, a, b and c to d_2.b.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class c extends l {

  boolean c;
  String b;
  String a;
  
  private void a(d_2 service) throws RemoteException {
    service.b(this, a, b, c);
  }

  @Override
  public final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }

  protected c() {
    super(null, (byte)0);
  }
  
}

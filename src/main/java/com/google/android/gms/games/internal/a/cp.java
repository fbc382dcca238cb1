/*
 * Request extending g with a settable field a. Its a(i) casts the client to d_2 and calls p(this,
 * a). a(Status) wraps a failure status in a cq typed as games.u, and the constructor passes null
 * to g.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.d_2;

final class cp extends com.google.android.gms.games.g {

  String a;
  
  private void a(d_2 service) throws RemoteException {
    service.p(this, a);
  }

  protected cp() {
    super(null);
  }

  private com.google.android.gms.games.u b(Status status) {
    return new cq(this, status);
  }

  @Override
  public final com.google.android.gms.common.api.ae a(Status status) {
    return b(status);
  }

  @Override
  protected final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }
  
}

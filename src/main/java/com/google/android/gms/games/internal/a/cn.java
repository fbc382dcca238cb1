/*
 * Request extending g directly, with a settable field a. Its a(i) casts the client to d_2 and
 * calls d(this, a, false), the same call cl makes with true. a(Status) wraps a failure status in a
 * co typed as games.t. The constructor passes null to g.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.d_2;

final class cn extends com.google.android.gms.games.g {

  String a;
  
  private void a(d_2 service) throws RemoteException {
    service.d(this, a, false);
  }

  protected cn() {
    super(null);
  }

  private com.google.android.gms.games.t b(Status status) {
    return new co(this, status);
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

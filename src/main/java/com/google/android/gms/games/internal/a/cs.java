/*
 * cw-based request holding a flag and a Bundle. Its a(i) casts the client to d_2 and calls a(this,
 * a, b). On failure the result is the Status itself.
 */
package com.google.android.gms.games.internal.a;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class cs extends cw {

  boolean a;
  Bundle b;
  
  private void a(d_2 service) throws RemoteException {
    service.a(this, a, b);
  }

  @Override
  protected final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }

}

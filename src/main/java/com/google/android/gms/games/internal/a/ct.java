/*
 * cx-based request with no fields. Its a(i) casts the client to d_2 and calls e(this) with only
 * the request. Failures become cy results.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class ct extends cx {

  private void a(d_2 service) throws RemoteException {
    service.e(this);
  }

  @Override
  protected final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }
  
}

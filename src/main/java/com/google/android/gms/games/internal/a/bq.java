/*
 * Request built by bp.a(client, flag). Its a(i) casts the client to d_2 and calls b(this, flag),
 * with the request itself as the first argument. cb turns failure statuses into cc results.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class bq extends cb {

  final bp b;
  final boolean a;
  
  bq(bp leaderboards, com.google.android.gms.common.api.r google_api_client, boolean flag) {
    super(google_api_client, (byte)0);
    b = leaderboards;
    a = flag;
  }
  
  private void a(d_2 service) throws RemoteException {
    service.b(this, a);
  }

  @Override
  protected final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }
}

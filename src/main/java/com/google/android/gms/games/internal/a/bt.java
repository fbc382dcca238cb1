/*
 * Request from bp.a(client, s, flag) that holds s and flag in final fields. Its a(i) casts the
 * client to d_2 and calls b(this, s, flag). Field c keeps the bp that built it.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class bt extends cb {

  final bp c;
  final String a;
  final boolean b;
  
  bt(bp leaderboards, com.google.android.gms.common.api.r google_api_client, String s, boolean flag) {
    super(google_api_client, (byte)0);
    c = leaderboards;
    a = s;
    b = flag;
  }
  
  private void a(d_2 service) throws RemoteException {
    service.b(this, a, b);
  }

  @Override
  protected final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }
  
}

/*
 * Request from bp.c and bp.d carrying s and score. The constructor fixes c to null, so d_2.a gets
 * null as its last argument, as in the direct call in bp.a(client, s, score). It extends ch, so
 * failures become ci results.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class by extends ch {
  final bp d;
  final String a;
  final long b;
  final String c;
  
  by(bp leaderboards, com.google.android.gms.common.api.r google_api_client, String s, long score) {
    super(google_api_client);
    d = leaderboards;
    a = s;
    b = score;
    c = null;
  }
  
  private void a(d_2 service) throws RemoteException {
    service.a(this, a, b, c);
  }
  
  @Override
  protected final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }
  
}

/*
 * Request built by both bp.a and bp.b from (s, startIndex, pageSize, timeSpan). The constructor
 * fixes e to false, so d_2.a always gets false as its sixth argument. a(i) casts the client to d_2
 * and passes this and fields a through e in declaration order.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class bv extends cf {

  final bp f;
  final String a;
  final int b;
  final int c;
  final int d;
  final boolean e;
  
  bv(bp leaderboards, com.google.android.gms.common.api.r google_api_client, String s, int startIndex, int pageSize,
      int timeSpan) {
    super(google_api_client, (byte)0);
    f = leaderboards;
    a = s;
    b = startIndex;
    c = pageSize;
    d = timeSpan;
    e = false;
  }
  
  private void a(d_2 service) throws RemoteException {
    service.a(this, a, b, c, d, e);
  }
  
  @Override
  protected final void a(com.google.android.gms.common.api.i client) throws RemoteException {
    d_2 s = (d_2)client;
    a(s);
  }
  
}

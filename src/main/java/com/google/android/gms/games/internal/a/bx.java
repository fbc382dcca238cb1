/*
 * Request from bp.a(client, buffer, startIndex, pageSize). It keeps the caller's buffer reference
 * and hands that same reference, with startIndex and pageSize, to d_2.a. If the request fails, cf
 * produces a cg whose c() builds a separate f from DataHolder.b(14), not the caller's buffer.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class bx extends cf {

  final bp d;
  final com.google.android.gms.games.a.f a;
  final int b;
  final int c;
  
  bx(bp leaderboards, com.google.android.gms.common.api.r google_api_client, com.google.android.gms.games.a.f buffer,
      int startIndex, int pageSize) {
    super(google_api_client, (byte)0);
    d = leaderboards;
    a = buffer;
    b = startIndex;
    c = pageSize;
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

/*
 * Request from bp.a(client, s, startIndex, pageSize). It extends cd rather than cf, so a failure
 * yields a ce instead of a cg. a(i) forwards this, s, startIndex and pageSize to d_2.a.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class bu extends cd {

  final bp d;
  final String a;
  final int b;
  final int c;
    
  bu(bp leaderboards, com.google.android.gms.common.api.r google_api_client, String s, int startIndex, int pageSize) {
    super(google_api_client, (byte)0);
    d = leaderboards;
    a = s;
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

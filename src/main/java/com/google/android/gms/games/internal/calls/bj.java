/*
 * Multiplayer entry point. Registration and removal look up the client implementation with
 * d.a(client, false) and skip the work when that lookup yields null. The Intent comes from
 * d.a(client).w(). c and d both queue a new bk through client.a and return the result, so the two
 * methods issue identical requests.
 */
package com.google.android.gms.games.internal.calls;

import android.content.Intent;

import com.google.android.gms.games.internal.d_2;

public final class bj
  implements com.google.android.gms.games.multiplayer.d
{
  @Override
  public final void a(com.google.android.gms.common.api.r client, com.google.android.gms.games.multiplayer.g listener)
  {
    // Because of the null check, a client that yields no implementation makes this call do nothing
    // instead of throwing.
    d_2 clientImpl = com.google.android.gms.games.d.a(client, false);
    if (clientImpl != null) {
      // The listener is first passed through client.a, and the value that comes back is what gets
      // registered.
      clientImpl.a(client.a(listener));
    }
  }
  
  @Override
  public final void b(com.google.android.gms.common.api.r client)
  {
    d_2 clientImpl = com.google.android.gms.games.d.a(client, false);
    if (clientImpl != null) {
      clientImpl.x();
    }
  }
  
  @Override
  public final Intent a(com.google.android.gms.common.api.r client)
  {
    return com.google.android.gms.games.d.a(client).w();
  }
  
  @Override
  public final com.google.android.gms.common.api.y c(com.google.android.gms.common.api.r client)
  {
    return client.a(new bk(this, client));
  }
  
  @Override
  public final com.google.android.gms.common.api.y d(com.google.android.gms.common.api.r client)
  {
    return client.a(new bk(this, client));
  }
}

/*
 * Game access: a returns the Game from the object that d.a returns for the client, and b queues an
 * ai call through client.a and returns the result.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.games.Game;

public final class ah
  implements com.google.android.gms.games.l
{
  @Override
  public final Game a(com.google.android.gms.common.api.r client)
  {
    return com.google.android.gms.games.d.a(client).s();
  }
  
  @Override
  public final com.google.android.gms.common.api.y b(com.google.android.gms.common.api.r client)
  {
    return client.a(new ai(this, client));
  }
}

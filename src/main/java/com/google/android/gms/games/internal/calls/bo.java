/*
 * Failure result for bn calls. a returns the stored Status, b supplies multiplayer data, and d has
 * no body.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class bo
  implements com.google.android.gms.games.multiplayer.e
{
  final bn b;
  final Status a;
  
  bo(bn owner, Status status)
  {
    this.b = owner;
    this.a = status;
  }
  
  @Override
  public final com.google.android.gms.games.multiplayer.a b()
  {
    // Each call allocates a fresh multiplayer.a around DataHolder.b(14), so comparing results by
    // identity finds different objects.
    return new com.google.android.gms.games.multiplayer.a(DataHolder.b(14));
  }
  
  @Override
  public final Status a()
  {
    return this.a;
  }
  
  @Override
  public final void d() {}
}

/*
 * Failure result for ad calls. It keeps the owning call and the Status, and hands out event data
 * through b.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class ae
  implements com.google.android.gms.games.event.d
{
  final ad b;
  final Status a;
  
  ae(ad owner, Status status)
  {
    this.b = owner;
    this.a = status;
  }
  
  @Override
  public final com.google.android.gms.games.event.a b()
  {
    // A new event.a wrapping DataHolder.b(14) is built on every call, so two calls return distinct
    // objects.
    return new com.google.android.gms.games.event.a(DataHolder.b(14));
  }
  
  @Override
  public final Status a()
  {
    return this.a;
  }
  
  @Override
  public final void d() {}
}

/*
 * Result built by cb.a(Status). a() returns the given status. b() builds a new games.a.b over
 * DataHolder.b(14) on every call. d() has an empty body. Field b keeps the originating request.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class cc implements com.google.android.gms.games.a.p {
  
  final cb b;
  final Status a;

  cc(cb op, Status status) {
    b = op;
    this.a = status;
  }

  @Override
  public final Status a() {
    return a;
  }

  @Override
  public final com.google.android.gms.games.a.b b() {
    return new com.google.android.gms.games.a.b(DataHolder.b(14));
  }
  
  @Override
  public final void d() {}
  
}

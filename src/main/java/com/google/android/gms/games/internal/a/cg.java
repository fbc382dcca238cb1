/*
 * Result from cf.a(Status). a() returns the stored status and b() returns null. c() builds a new
 * games.a.f over DataHolder.b(14) on each call, and d() has an empty body. Field b keeps the
 * originating request.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class cg implements com.google.android.gms.games.a.r {
  
  final cf b;
  final Status a;

  cg(cf op, Status status) {
    b = op;
    this.a = status;
  }

  @Override
  public final Status a() {
    return a;
  }

  @Override
  public final com.google.android.gms.games.a.a b() {
    return null;
  }

  @Override
  public final com.google.android.gms.games.a.f c() {
    return new com.google.android.gms.games.a.f(DataHolder.b(14));
  }

  @Override
  public final void d() {}
  
}

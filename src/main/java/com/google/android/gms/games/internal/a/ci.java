/*
 * Result from ch.a(Status). a() returns the stored status, b() builds a new games.a.t over
 * DataHolder.b(14) each time it is called, and d() has an empty body.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class ci implements com.google.android.gms.games.a.s {
  
  final ch b;
  final Status a;

  ci(ch op, Status status) {
    b = op;
    this.a = status;
  }

  @Override
  public final Status a() {
    return a;
  }

  @Override
  public final com.google.android.gms.games.a.t b() {
    return new com.google.android.gms.games.a.t(DataHolder.b(14));
  }
  
  @Override
  public final void d() {}
  
}

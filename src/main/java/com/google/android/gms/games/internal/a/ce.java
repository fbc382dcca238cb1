/*
 * Result from cd.a(Status). a() returns the stored status, while b() returns null, so a caller of
 * b() always gets null here.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class ce implements com.google.android.gms.games.a.q {
  
  final cd b;
  final Status a;

  ce(cd op, Status status) {
    b = op;
    this.a = status;
  }

  @Override
  public final Status a() {
    return a;
  }

  @Override
  public final com.google.android.gms.games.a.e b() {
    return null;
  }
  
}

/*
 * Result from cl.a(Status). a() returns the status it was built with, and b holds the cl request.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class cm implements com.google.android.gms.games.t {
  
  final cl b;
  final Status a;

  cm(cl request, Status s) {
    b = request;
    a = s;
  }

  @Override
  public final Status a() {
    return a;
  }
  
}

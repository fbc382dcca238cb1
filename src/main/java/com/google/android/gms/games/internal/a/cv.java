/*
 * Result from cu.a(Status). a() returns the status given to the constructor, and b holds the cu
 * request.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class cv implements com.google.android.gms.games.s {

  final cu b;
  final Status a;
  
  cv(cu op, Status s) {
    b = op;
    a = s;
  }

  @Override
  public final Status a() {
    return a;
  }
    
}

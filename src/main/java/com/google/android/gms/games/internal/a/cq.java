/*
 * Result from cp.a(Status). a() returns the status given to the constructor, and b holds the cp
 * request.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class cq implements com.google.android.gms.games.u {

   final cp b;
   final Status a;

   cq(cp request, Status s) {
     b = request;
     a = s;
  }

  @Override
  public final Status a() {
    return a;
  }
  
}

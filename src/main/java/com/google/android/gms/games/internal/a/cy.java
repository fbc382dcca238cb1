/*
 * Result from cx.a(Status). a() returns the status given to the constructor, and b holds the cx
 * request.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class cy implements com.google.android.gms.games.v {

   final cx b;
   final Status a;

   cy(cx op, Status s) {
     b = op;
     a = s;
   }

  @Override
  public final Status a() {
    return a;
  }
  
}

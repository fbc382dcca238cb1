/*
 * Result from cn.a(Status). a() returns the status given to the constructor, and b holds the cn
 * request.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class co implements com.google.android.gms.games.t {

   final cn b;
   final Status a;
   
   co(cn request, Status s) {
     b = request;
     a = s;
  }

  @Override
  public final Status a() {
    return a;
  }
  
}

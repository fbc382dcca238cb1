/*
 * Base for br, bs, bv, bw and bx. a(Status) wraps the status in a new cg typed as games.a.r. The
 * byte constructor argument is ignored; it only reaches the private constructor, which passes the
 * client to g.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class cf extends com.google.android.gms.games.g {

  private com.google.android.gms.games.a.r b(Status status) {
    return new cg(this, status);
  }

  @Override
  public final com.google.android.gms.common.api.ae a(Status status) {
    return b(status);
  }

  private cf(com.google.android.gms.common.api.r google_api_client) {
     super(google_api_client);
  }
  
  cf(com.google.android.gms.common.api.r r, byte b) {
    this(r);
  }
  
}

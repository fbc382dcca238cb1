/*
 * Base for bq, bt, bz and ca. a(Status) wraps any status in a new cc typed as games.a.p. The byte
 * argument of the package constructor is ignored; it only routes to the private constructor, which
 * passes the client to g.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class cb extends com.google.android.gms.games.g {
  
  private com.google.android.gms.games.a.p b(Status status) {
    return new cc(this, status);
  }

  @Override
  public final com.google.android.gms.common.api.ae a(Status status) {
    return b(status);
  }

  private cb(com.google.android.gms.common.api.r google_api_client) {
    super(google_api_client);
  }

  cb(com.google.android.gms.common.api.r r, byte b) {
    this(r);
  }
}

/*
 * Base for bu. a(Status) wraps the status in a new ce typed as games.a.q. The byte constructor
 * argument is ignored; it only routes to the private constructor, which hands the client to g.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class cd extends com.google.android.gms.games.g {
  
  private com.google.android.gms.games.a.q b(Status status) {
    return new ce(this, status);
  }

  @Override
  public final com.google.android.gms.common.api.ae a(Status status) {
    return b(status);
  }

  private cd(com.google.android.gms.common.api.r google_api_client) {
    super(google_api_client);
  }

  cd(com.google.android.gms.common.api.r r, byte b) {
    this(r);
  }
  
}

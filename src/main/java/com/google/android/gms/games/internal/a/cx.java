/*
 * Base for ct. a(Status) wraps the status in a new cy typed as games.v. The no-argument
 * constructor passes null to g.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class cx extends com.google.android.gms.games.g {

  private com.google.android.gms.games.v b(Status status) {
    return new cy(this, status);
  }

  @Override
  public final com.google.android.gms.common.api.ae a(Status status) {
    return b(status);
  }

  protected cx() {
    super(null);
  }
  
}

/*
 * Base for cr. a(Status) wraps the status in a new cv typed as games.s. The no-argument
 * constructor passes null to g.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class cu extends com.google.android.gms.games.g {

  private com.google.android.gms.games.s b(Status status) {
    return new cv(this, status);
  }

  @Override
  public final com.google.android.gms.common.api.ae a(Status status) {
    return b(status);
  }

  protected cu() {
    super(null);
  }
  
}

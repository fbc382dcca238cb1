/*
 * Base for cs. a(Status) hands the status straight back with no wrapper class; this compiles
 * because Status is assignable to ae. The constructor passes null to g.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class cw extends com.google.android.gms.games.g {

  // The status itself serves as the result.
  private static Status b(Status status) {
    return status;
  }

  @Override
  public final com.google.android.gms.common.api.ae a(Status status) {
    return b(status);
  }

  protected cw() {
    super(null);
  }
  
}

/*
 * Public base for by. a(Status) wraps the status in a new ci typed as games.a.s. Its protected
 * constructor takes the client directly, without the byte argument used by cb, cd and cf.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

public abstract class ch extends com.google.android.gms.games.g {

  private com.google.android.gms.games.a.s b(Status status) {
    return new ci(this, status);
  }

  @Override
  public final com.google.android.gms.common.api.ae a(Status status) {
    return b(status);
  }

  protected ch(com.google.android.gms.common.api.r google_api_client) {
    super(google_api_client);
  }

}

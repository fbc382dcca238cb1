/*
 * Same pattern as bb, but a failed run is wrapped in a be; construction also passes null to g.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

abstract class bd
  extends com.google.android.gms.games.g
{
  @Override
  public final com.google.android.gms.common.api.ae a(Status status)
  {
    return new be(this, status);
  }
  
  protected bd()
  {
    super(null);
  }
}

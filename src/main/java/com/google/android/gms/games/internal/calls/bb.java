/*
 * Base for call objects built without a client: it passes null to g, and a failed run wraps the
 * Status in a bc.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

abstract class bb
  extends com.google.android.gms.games.g
{
  @Override
  public final com.google.android.gms.common.api.ae a(Status status)
  {
    return new bc(this, status);
  }
  
  protected bb()
  {
    super(null);
  }
}

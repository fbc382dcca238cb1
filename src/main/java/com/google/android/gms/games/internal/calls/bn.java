/*
 * Base for multiplayer call objects such as bk, bl and bm; a failed call yields a bo carrying the
 * Status.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

abstract class bn
  extends com.google.android.gms.games.g
{
  private bn(com.google.android.gms.common.api.r client)
  {
    super(client);
  }
  
  /**
   * The byte parameter is ignored; it only makes the private constructor reachable.
   */
  bn(com.google.android.gms.common.api.r client, byte unused)
  {
    this(client);
  }
  
  @Override
  public final com.google.android.gms.common.api.ae a(Status status)
  {
    return new bo(this, status);
  }
}

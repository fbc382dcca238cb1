/*
 * Base for client-bound call objects such as ai; a failed run is reported as a bi carrying the
 * Status.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

abstract class bh
  extends com.google.android.gms.games.g
{
  private bh(com.google.android.gms.common.api.r client)
  {
    super(client);
  }
  
  /**
   * The ignored byte lets package classes reach the private constructor.
   */
  bh(com.google.android.gms.common.api.r client, byte unused)
  {
    this(client);
  }
  
  @Override
  public final com.google.android.gms.common.api.ae a(Status status)
  {
    return new bi(this, status);
  }
}

/*
 * Base for client-bound call objects whose failure result is an ag that carries only the Status.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

abstract class af
  extends com.google.android.gms.games.g
{
  private af(com.google.android.gms.common.api.r client)
  {
    super(client);
  }
  
  /**
   * The ignored byte lets package classes reach the private constructor.
   */
  af(com.google.android.gms.common.api.r client, byte unused)
  {
    this(client);
  }
  
  @Override
  public final com.google.android.gms.common.api.ae a(Status status)
  {
    return new ag(this, status);
  }
}

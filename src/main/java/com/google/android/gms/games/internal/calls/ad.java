/*
 * Base for client-bound call objects whose failure result is an ae built from the failing Status.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

abstract class ad
  extends com.google.android.gms.games.g
{
  private ad(com.google.android.gms.common.api.r client)
  {
    super(client);
  }
  
  /**
   * The byte argument is ignored; it lets package classes reach the private one-argument
   * constructor.
   */
  ad(com.google.android.gms.common.api.r client, byte unused)
  {
    this(client);
  }
  
  @Override
  public final com.google.android.gms.common.api.ae a(Status status)
  {
    return new ae(this, status);
  }
}

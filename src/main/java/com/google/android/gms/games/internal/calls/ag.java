/*
 * Failure result for af calls: it stores the owning call and the Status, and a returns that Status
 * unchanged.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

final class ag
  implements com.google.android.gms.common.api.ae
{
  final af b;
  final Status a;
  
  ag(af owner, Status status)
  {
    this.b = owner;
    this.a = status;
  }
  
  @Override
  public final Status a()
  {
    return this.a;
  }
}

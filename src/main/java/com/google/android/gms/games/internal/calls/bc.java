/*
 * Failure result for bb calls: a returns the Status given at construction, and d has no body.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

final class bc
  implements com.google.android.gms.games.m
{
  final bb b;
  final Status a;
  
  bc(bb owner, Status status)
  {
    this.b = owner;
    this.a = status;
  }
  
  @Override
  public final Status a()
  {
    return this.a;
  }
  
  @Override
  public final void d() {}
}

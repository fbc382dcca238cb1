/*
 * Failure result for bf calls. It keeps the owning call and the Status, returns the Status from a
 * and does nothing in d.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

final class bg
  implements com.google.android.gms.games.o
{
  final bf b;
  final Status a;
  
  bg(bf owner, Status status)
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

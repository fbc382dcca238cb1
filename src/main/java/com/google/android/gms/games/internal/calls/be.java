/*
 * Failure result for bd calls. It holds the owner and the Status; a returns that Status and d is
 * empty.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

final class be
  implements com.google.android.gms.games.n
{
  final bd b;
  final Status a;
  
  be(bd owner, Status status)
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

/*
 * Failure result for bh calls. It carries the Status, and b builds a new a_2 around
 * DataHolder.b(14) each time it is called.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.a_2;

final class bi
  implements com.google.android.gms.games.p
{
  final bh b;
  final Status a;
  
  bi(bh owner, Status status)
  {
    this.b = owner;
    this.a = status;
  }
  
  @Override
  public final a_2 b()
  {
    return new a_2(DataHolder.b(14));
  }
  
  @Override
  public final Status a()
  {
    return this.a;
  }
  
  /**
   * d has no body; the instance holds only the owner and the Status.
   */
  @Override
  public final void d() {}
}

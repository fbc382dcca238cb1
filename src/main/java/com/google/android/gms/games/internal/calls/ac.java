/*
 * Call object that sends an id and an amount to d_2.a without passing itself; any failure result
 * comes from af.
 */
package com.google.android.gms.games.internal.calls;

import com.google.android.gms.games.internal.d_2;

final class ac
  extends af
{
  final String a;
  final int b;
  final z c;
  
  ac(z owner, com.google.android.gms.common.api.r client, String id, int amount)
  {
    super(client, (byte) 0);
    this.c = owner;
    this.a = id;
    this.b = amount;
  }
  
  @Override
  public final void a(com.google.android.gms.common.api.i clientImpl)
  {
    ((d_2)clientImpl).a(this.a, this.b);
  }
}

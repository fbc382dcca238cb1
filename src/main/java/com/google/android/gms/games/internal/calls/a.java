/*
 * Achievement operations on a client. Apart from the Intent getter, every method wraps its
 * arguments and this instance in a new call object and hands that object to the client. The
 * forceReload load goes through client.a. Every id-based method goes through client.b, and returns
 * its result only where the interface has a return type.
 */
package com.google.android.gms.games.internal.calls;

import android.content.Intent;

public final class a
  implements com.google.android.gms.games.achievement.c
{
  @Override
  public final Intent a(com.google.android.gms.common.api.r client)
  {
    // The Intent comes directly from the object that d.a returns for the client; no call object is
    // created.
    return com.google.android.gms.games.d.a(client).u();
  }
  
  @Override
  public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, boolean forceReload)
  {
    // The call object b passes forceReload to d_2.c once it runs.
    return client.a(new b(this, client, forceReload));
  }
  
  @Override
  public final void a(com.google.android.gms.common.api.r client, String id)
  {
    // id is passed twice, before and after client, as in every id-based method here.
    client.b(new d(this, id, client, id));
  }
  
  @Override
  public final com.google.android.gms.common.api.y b(com.google.android.gms.common.api.r client, String id)
  {
    return client.b(new e(this, id, client, id));
  }
  
  @Override
  public final void c(com.google.android.gms.common.api.r client, String id)
  {
    client.b(new f(this, id, client, id));
  }
  
  @Override
  public final com.google.android.gms.common.api.y d(com.google.android.gms.common.api.r client, String id)
  {
    return client.b(new g(this, id, client, id));
  }
  
  /**
   * The amount methods each use their own call class: j for c, i for b, h for a and k for d.
   */
  @Override
  public final void c(com.google.android.gms.common.api.r client, String id, int amount)
  {
    client.b(new j(this, id, client, id, amount));
  }
  
  @Override
  public final com.google.android.gms.common.api.y b(com.google.android.gms.common.api.r client, String id, int amount)
  {
    return client.b(new i(this, id, client, id, amount));
  }
  
  @Override
  public final void a(com.google.android.gms.common.api.r client, String id, int amount)
  {
    client.b(new h(this, id, client, id, amount));
  }
  
  @Override
  public final com.google.android.gms.common.api.y d(com.google.android.gms.common.api.r client, String id, int amount)
  {
    return client.b(new k(this, id, client, id, amount));
  }
}

package com.google.android.gms.c;

import com.google.android.gms.internal.qn;
import com.google.android.gms.internal.rn;

/**
 * Provides access to the action API.
 */
public final class e {

  private e() {
  }

  /**
   * Both this field and the next refer to the same API object, so either can be used to add the
   * API to a client.
   */
  public static final com.google.android.gms.common.api.c a = qn.b;

  public static final com.google.android.gms.common.api.c b = qn.b;

  /**
   * The action methods.
   */
  public static final f c = new rn();
}

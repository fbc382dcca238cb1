package com.google.android.gms.ads.c;

public abstract interface e
{
  /**
   * Two-method contract: an action with no result, and a boolean query.
   */
  public abstract void b();

  public abstract boolean a();
}

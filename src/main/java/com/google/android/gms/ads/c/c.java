package com.google.android.gms.ads.c;

public abstract interface c
{
  /**
   * Single callback with no arguments.
   */
  public abstract void a();
}

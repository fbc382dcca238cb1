package com.google.android.gms.cast;

import com.google.android.gms.internal.th;

/**
 * The main entry point for the Cast APIs.
 */
public final class a {

  /**
   * Bit flag with value 128; it can be combined with the flag below by bitwise OR.
   */
  public static final int b = 1 << 7;

  /**
   * Bit flag with value 65536.
   */
  public static final int a = 1 << 16;

  private static final com.google.android.gms.common.api.j f;

  static {
    // Must run before the static block that builds the entry point, because that block reads this
    // field.
    f = new b();
  }

  /**
   * The entry point to the Cast APIs.
   */
  public static final com.google.android.gms.common.api.c d;

  private a() { }

  static {
    d = new com.google.android.gms.common.api.c(f, th.a);
  }

  public static final d e = new e();

  /**
   * Key for the extra indicating that the application is no longer running.
   */
  public static final String c =
    "com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING";
}

package com.google.android.gms.c;

import android.os.Bundle;

/**
 * An object holding the {@link Bundle} of its properties.
 */
public class i {
  public final Bundle k;

  /**
   * The bundle is stored as given, not copied.
   */
  i(Bundle bundle) {
    this.k = bundle;
  }

  private Bundle a() {
    return k;
  }
}

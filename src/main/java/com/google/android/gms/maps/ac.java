/*
 * Declares a deprecated callback contract with a single no-argument method.
 */
package com.google.android.gms.maps;

@Deprecated
public interface ac {
  public void a();
}

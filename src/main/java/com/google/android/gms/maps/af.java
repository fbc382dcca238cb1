/*
 * Declares a callback contract with two no-argument methods that return nothing.
 */
package com.google.android.gms.maps;

public interface af {

  public void a();

  public void b();
}

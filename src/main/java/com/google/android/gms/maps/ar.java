package com.google.android.gms.maps;

/**
 * Callback interface with one method.
 */
public interface ar {
  public void a();
}

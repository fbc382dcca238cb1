package com.google.android.gms.maps;

/** Callback passed to getMapAsync. */
public interface aq {
  /**
   * Callback handed to getMapAsync on fragments and views; receives the ready map.
   */
  public void a(c map);
}

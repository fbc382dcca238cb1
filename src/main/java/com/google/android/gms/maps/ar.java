package com.google.android.gms.maps;

/**
 * Callback for an asynchronously requested street view panorama; receives the ready panorama.
 */
public interface ar {
  public void a(at panorama);
}

package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.e.r;
import com.google.android.gms.maps.internal.p;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.maps.model.l;

/**
 * Converts between screen points and geographical coordinates through a remote delegate.
 */
public final class as {

  private final p a;

  /**
   * Wraps the remote projection delegate.
   */
  as(p delegate) {
    this.a = delegate;
  }

  // Converts a geographical coordinate to a point on the screen.
  private Point a(LatLng location) {
    try {
      // The remote call returns a wrapped object that is unwrapped into a Point.
      return (Point) r.a(a.a(location));
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  // Converts a screen point to a geographical coordinate.
  private LatLng a(Point point) {
    try {
      // The point is wrapped before it is sent to the remote projection.
      return a.a(r.a(point));
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  // Returns the currently visible region of the map.
  private VisibleRegion a() {
    try {
      // Remote failures surface as the unchecked l.
      return a.a();
    } catch (RemoteException e) {
      throw new l(e);
    }
  }
}

/*
 * Adapts the remote fragment delegate to the lifecycle interface by turning each call into a
 * remote call on field a. The inflater, the container and the activity are wrapped with r.a before
 * they cross over, and the returned view is unwrapped and cast back. Every RemoteException is
 * rethrown as l. The create handler merges "MapOptions" from the fragment's arguments into the
 * state bundle.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.bb;
import com.google.android.gms.e.o;
import com.google.android.gms.e.r;
import com.google.android.gms.maps.internal.ct;
import com.google.android.gms.maps.internal.j;
import com.google.android.gms.maps.model.l;

/**
 * Adapts a com.google.android.gms.maps.internal.j to the fragment lifecycle delegate type
 * com.google.android.gms.maps.internal.ae.
 */
final class ai implements com.google.android.gms.maps.internal.ae {
  /** {@link Fragment} associated with this instance. */
  private final Fragment b;
  /** Implementation of the delegate. */
  final j a;

  public ai(Fragment fragment, j delegate) {
    this.a = bb.a(delegate);
    this.b = bb.a(fragment);
  }

  /** Returns this type's delegate. */
  private j h() {
    return a;
  }


  @Override
  public View a(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
    try {
      // Each argument is wrapped with r.a before it is passed to the delegate, and the wrapped
      // result is unwrapped with r.a before the cast.
      o layoutInflaterD = r.a(inflater);
      o containerD = r.a(container);
      o view = a.a(layoutInflaterD, containerD, savedInstanceState);
      return (View) r.a(view);
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  @Override
  public void a(Bundle bundle) {
    try {
      // Supply the map creation parameters if provided.
      if (bundle == null) {
        // A null state bundle is replaced with an empty one, so the options can still be added on
        // a first creation.
        bundle = new Bundle();
      }
      Bundle fragmentArgs = b.getArguments();
      // This holds only when the fragment was built with options, such as through
      // ah.a(GoogleMapOptions); otherwise the delegate gets the state unchanged.
      if (fragmentArgs != null && fragmentArgs.containsKey("MapOptions")) {
        ct.a(bundle, "MapOptions",
                fragmentArgs.getParcelable("MapOptions"));
      }
      a.a(bundle);
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  @Override
  public void a(aq callback) {
    try {
      // The callback is wrapped in aj, which turns the received remote map into a c before calling
      // it.
      a.a(new aj(this, callback));
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  @Override
  public void b() {
    try {
      a.b();
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  @Override
  public void b(Bundle bundle) {
    try {
      a.b(bundle);
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  @Override
  public void c() {
    try {
      a.c();
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  /**
   * d has no remote counterpart here and does nothing, and the same is true of a().
   */
  @Override
  public void d() {}

  @Override
  public void e() {
    try {
      // The names shift here: e calls the delegate's d, f calls its e, and g calls its f.
      a.d();
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  @Override
  public void f() {
    try {
      a.e();
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  @Override
  public void g() {
    try {
      a.f();
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  @Override
  public void a() {}

  @Override
  public void a(final Activity activity, Bundle attrs, Bundle pendingCreation) {
    GoogleMapOptions options = (GoogleMapOptions)
            attrs.getParcelable("MapOptions");

    try {
      a.a(r.a(activity), options, pendingCreation);
    } catch (RemoteException e) {
      throw new l(e);
    }
  }
}

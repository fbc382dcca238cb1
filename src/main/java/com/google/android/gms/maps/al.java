/*
 * Shows a map inside a FrameLayout and holds an ao helper that builds the remote view delegate
 * from the options given at construction. Lifecycle methods forward to the helper. Map access
 * either caches a wrapped map or queues ready callbacks until the delegate exists.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.common.internal.bb;
import com.google.android.gms.maps.model.l;

/** A view that shows a map through a lazily created remote delegate. */
public final class al extends FrameLayout {

  private final ao a;
  private c b;

  private al(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    a = new ao(this, context, GoogleMapOptions.a(context, attrs));
  }

  private al(Context context, GoogleMapOptions options) {
    super(context);
    a = new ao(this, context, options);
  }

  private al(Context context, AttributeSet attrs) {
    super(context, attrs);
    a = new ao(this, context, GoogleMapOptions.a(context, attrs));
  }

  private al(Context context) {
    super(context);
    a = new ao(this, context, null);
  }

  @Deprecated
  public c getMap() {
    // Once b is cached it is returned without asking the helper again.
    if (b != null) {
      return b;
    }
    a.h();
    if (a.a == null) {
      return null;
    }
    try {
      // The object that am's field a returns from a() is wrapped in a new c and cached in b.
      b = new c(((am) a.a).a.a());
    } catch (RemoteException e) {
      throw new l(e);
    }
    return b;
  }

  private void a(aq callback) {
    bb.b("getMapAsync() must be called on the main thread");
    if (a.a != null) {
      ((am) a.a).a(callback);
    } else {
      // ao.h replays these queued callbacks and clears the list once the delegate is created.
      a.e.add(callback);
    }
  }

  private void a(Bundle savedInstanceState) {
    a.a(savedInstanceState);

    if (a.a == null) {
      // This is reached only when the create step did not produce a delegate.
      com.google.android.gms.e.b.b(this);
    }
  }

  private void a() {
    a.b();
  }

  private void b() {
    a.c();
  }

  private void c() {
    a.f();
  }

  private void b(Bundle outState) {
    a.b(outState);
  }

  private void d() {
    a.g();
  }
}

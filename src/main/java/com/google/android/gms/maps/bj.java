/*
 * Adapts a remote j delegate to the ae lifecycle interface of a map fragment. Each call is
 * forwarded to the delegate, and a RemoteException is rethrown wrapped in l. The fragment is read
 * only in a(Bundle), to carry its "MapOptions" argument into the saved state. Callbacks from a(aq)
 * reach the delegate wrapped in bk.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.bb;
import com.google.android.gms.e.r;
import com.google.android.gms.maps.internal.ae;
import com.google.android.gms.maps.internal.ct;
import com.google.android.gms.maps.internal.j;
import com.google.android.gms.maps.model.l;

final class bj implements ae {
    final j a;
    private final Fragment b;

    public bj(Fragment fragment, j delegate) {
        this.a = (j) bb.a(delegate);
        this.b = (Fragment) bb.a(fragment);
    }

    private j h() {
        return this.a;
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return (View) r.a(this.a.a(r.a(inflater), r.a(container), savedInstanceState));
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Activity activity, Bundle attrs, Bundle savedInstanceState) {
        // With no "MapOptions" entry, getParcelable returns null and null options are forwarded; a
        // null attrs throws NullPointerException here, before the try.
        GoogleMapOptions options = (GoogleMapOptions) attrs.getParcelable("MapOptions");
        try {
            this.a.a(r.a(activity), options, savedInstanceState);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        try {
            // A null saved state becomes an empty bundle, so the fragment's map options can still
            // be added before the delegate sees it.
            if (savedInstanceState == null) {
                savedInstanceState = new Bundle();
            }
            Bundle args = this.b.getArguments();
            // Example: arguments holding "MapOptions" put that value under the same key in the
            // forwarded state; with no arguments the state goes through unchanged.
            if (args != null && args.containsKey("MapOptions")) {
                ct.a(savedInstanceState, "MapOptions", args.getParcelable("MapOptions"));
            }
            this.a.a(savedInstanceState);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    @Override
    public final void a(aq callback) {
        try {
            // The callback is not invoked here; bk is registered instead and turns the delegate's
            // later reply into a c.
            this.a.a(new bk(this, callback));
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    @Override
    public final void b() {
        try {
            this.a.b();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    @Override
    public final void b(Bundle outState) {
        try {
            this.a.b(outState);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    @Override
    public final void c() {
        try {
            this.a.c();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    @Override
    public final void d() {
    }

    /**
     * Names shift across the boundary: e, f and g call the delegate's d, e and f, while a() and
     * d() forward nothing.
     */
    @Override
    public final void e() {
        try {
            this.a.d();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    @Override
    public final void f() {
        try {
            this.a.e();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    @Override
    public final void g() {
        try {
            this.a.f();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }
}

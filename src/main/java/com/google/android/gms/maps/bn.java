/*
 * Adapts a remote v delegate to the af lifecycle interface. Each call is forwarded, and a
 * RemoteException is rethrown wrapped in l. The fragment is read only in a(Bundle), to carry its
 * "StreetViewPanoramaOptions" argument into the saved state. Callbacks from a(ar) reach the
 * delegate wrapped in bo.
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
import com.google.android.gms.maps.internal.af;
import com.google.android.gms.maps.internal.ct;
import com.google.android.gms.maps.internal.v;
import com.google.android.gms.maps.model.l;

final class bn implements af {
    /**
     * Package-visible because bm's b() and c() read this delegate directly.
     */
    final v a;
    private final Fragment b;

    public bn(Fragment fragment, v delegate) {
        this.a = (v) bb.a(delegate);
        this.b = (Fragment) bb.a(fragment);
    }

    private v h() {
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
        try {
            // attrs is not read and null options are always forwarded, unlike bj, which reads
            // "MapOptions" from attrs.
            this.a.a(r.a(activity), (StreetViewPanoramaOptions) null, savedInstanceState);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        try {
            // A null saved state becomes an empty bundle so the options argument can still be
            // added.
            if (savedInstanceState == null) {
                savedInstanceState = new Bundle();
            }
            Bundle args = this.b.getArguments();
            // Example: a fragment made with options carries them under
            // "StreetViewPanoramaOptions"; that value is put under the same key in the state sent
            // to the delegate.
            if (args != null && args.containsKey("StreetViewPanoramaOptions")) {
                ct.a(savedInstanceState, "StreetViewPanoramaOptions", args.getParcelable("StreetViewPanoramaOptions"));
            }
            this.a.a(savedInstanceState);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    @Override
    public final void a(ar callback) {
        try {
            // bo is registered rather than calling the callback now; it wraps the delegate's later
            // s reply in at.
            this.a.a(new bo(this, callback));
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
     * e, f and g call the delegate's d, e and f; a() and d() forward nothing.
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

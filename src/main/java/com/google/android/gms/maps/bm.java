/*
 * A fragment that hands its lifecycle events to a bp, which creates a bn around a remote v
 * delegate once its activity and s handler are both set. Options given to the static factory
 * travel in the arguments under "StreetViewPanoramaOptions", and bn copies them into the state it
 * passes to the delegate. The at returned by c() is cached in b.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.bb;
import com.google.android.gms.maps.internal.s;
import com.google.android.gms.maps.internal.v;
import com.google.android.gms.maps.model.l;

public class bm extends Fragment {
    /**
     * bp receives this fragment, so the bn it builds reads this fragment's arguments.
     */
    private final bp a = new bp(this);
    private at b;

    private static bm a(StreetViewPanoramaOptions panoramaOptions) {
        bm fragment = new bm();
        Bundle args = new Bundle();
        args.putParcelable("StreetViewPanoramaOptions", panoramaOptions);
        fragment.setArguments(args);
        return fragment;
    }

    private static bm a() {
        return new bm();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The class loader is set before the saved state is read, so parcelables stored by
            // this fragment can be resolved.
            savedInstanceState.setClassLoader(bm.class.getClassLoader());
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Setting the activity and calling h() can create the delegate at once if bp already holds
        // its s handler.
        this.a.g = activity;
        this.a.h();
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        this.a.g = activity;
        this.a.h();
        // The layout attributes are not copied into this bundle; an empty one is passed instead.
        Bundle bundle = new Bundle();
        this.a.a(activity, bundle, savedInstanceState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.a.a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.a.a(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        this.a.c();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        this.a.e();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        this.a.f();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        this.a.g();
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.a.b();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.setClassLoader(bm.class.getClassLoader());
        }
        super.onSaveInstanceState(outState);
        this.a.b(outState);
    }

    private void a(ar callback) {
        // A callback is sent to the bn straight away when it exists; otherwise it waits in bp.e
        // until h() creates the bn.
        bb.b("getStreetViewPanoramaAsync() must be called on the main thread");
        if (this.a.a != null) {
            ((bn) this.a.a).a(callback);
        } else {
            this.a.e.add(callback);
        }
    }

    private v b() {
        this.a.h();
        // Calling h() first gives bp a chance to create the delegate; the result is null while
        // none exists.
        v localDelegate = this.a.a == null ? null : ((bn) this.a.a).a;
        return localDelegate;
    }

    @Deprecated
    private at c() {
        this.a.h();
        v delegate = this.a.a == null ? null : ((bn) this.a.a).a;
        if (delegate == null) {
            return null;
        }
        try {
            s streetViewPanoramaDelegate = delegate.a();
            if (streetViewPanoramaDelegate == null) {
                return null;
            }
            // Example: a second call with the same remote object returns the cached at; if the
            // delegate returns an s with a different binder, a new at replaces it.
            if (this.b == null || this.b.a.asBinder() != streetViewPanoramaDelegate.asBinder()) {
                this.b = new at(streetViewPanoramaDelegate);
            }
            return this.b;
        } catch (RemoteException e) {
            throw new l(e);
        }
    }
}

/*
 * Lazily builds a bj delegate once both the activity g and the s handler d are set; whichever
 * setter runs second triggers creation through h(). Callbacks that arrive earlier wait in e.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.RemoteException;
import android.support.v4.app.Fragment;

import com.google.android.gms.e.b;
import com.google.android.gms.e.r;
import com.google.android.gms.e.s;
import com.google.android.gms.maps.internal.cu;
import com.google.android.gms.maps.internal.j;
import com.google.android.gms.maps.model.l;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class bl extends b {
    protected s d;
    Activity g;
    final List e = new ArrayList();
    private final Fragment f;

    bl(Fragment fragment) {
        this.f = fragment;
    }

    private void a(Activity activity) {
        this.g = activity;
        h();
    }

    /**
     * Routes a callback straight to the bj when it exists; otherwise it is queued in e for h() to
     * flush.
     */
    private void a(aq callback) {
        if (this.a != null) {
            ((bj) this.a).a(callback);
        } else {
            this.e.add(callback);
        }
    }

    @Override
    protected final void a(s delegate) {
        this.d = delegate;
        h();
    }

    public final void h() {
        // Creates the remote delegate once both the activity and the delegate sink are known.
        if (this.g != null && this.d != null && this.a == null) {
            try {
                // If common.d is raised before the bj reaches d, a stays null and e keeps its
                // queue, so a later h() call tries again.
                ap.a(this.g);
                j mapFragmentDelegate = cu.a(this.g).b(r.a(this.g));
                this.d.a(new bj(this.f, mapFragmentDelegate));
                // Hand over callbacks queued before the delegate existed.
                Iterator it = this.e.iterator();
                // The loop reads a, so it relies on the d.a call above having stored the new bj
                // there.
                while (it.hasNext()) {
                    ((bj) this.a).a((aq) it.next());
                }
                this.e.clear();
            } catch (RemoteException e) {
                throw new l(e);
            } catch (com.google.android.gms.common.d ignored) {
            }
        }
    }
}

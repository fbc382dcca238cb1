/*
 * Lazily builds a bn delegate for its fragment once both the activity g and the s handler d are
 * set; whichever setter runs second triggers creation through h(). Earlier ar callbacks wait in e.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.RemoteException;
import android.support.v4.app.Fragment;

import com.google.android.gms.e.b;
import com.google.android.gms.e.r;
import com.google.android.gms.e.s;
import com.google.android.gms.maps.internal.cu;
import com.google.android.gms.maps.internal.v;
import com.google.android.gms.maps.model.l;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class bp extends b {
    protected s d;
    Activity g;
    final List e = new ArrayList();
    private final Fragment f;

    bp(Fragment fragment) {
        this.f = fragment;
    }

    private void a(Activity activity) {
        this.g = activity;
        h();
    }

    /**
     * Sends the callback to the bn at once when it exists; otherwise it is queued in e until h()
     * flushes it.
     */
    private void a(ar callback) {
        if (this.a != null) {
            ((bn) this.a).a(callback);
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
            // If common.d is raised before the bn reaches d, a stays null and e keeps its queue,
            // so a later h() call tries again; a RemoteException is rethrown wrapped in l instead.
            try {
                ap.a(this.g);
                v streetViewPanoramaViewDelegate = cu.a(this.g).c(r.a(this.g));
                this.d.a(new bn(this.f, streetViewPanoramaViewDelegate));
                // Hand over callbacks queued before the delegate existed.
                Iterator it = this.e.iterator();
                // The loop reads a, so it relies on d.a above having stored the new bn there; the
                // queue is cleared only after every entry is handed over.
                while (it.hasNext()) {
                    ((bn) this.a).a((ar) it.next());
                }
                this.e.clear();
            } catch (RemoteException e) {
                throw new l(e);
            } catch (com.google.android.gms.common.d ignored) {
            }
        }
    }
}

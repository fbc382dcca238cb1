/*
 * Receives aoz records from ContainerStore and applies them to the loader as stored data.
 */
package com.google.android.gms.i;

import com.google.android.gms.internal.aoz;

final class ContainerResultCallback implements bm {
    final ContainerLoader owner;

    ContainerResultCallback(ContainerLoader owner) {
        this.owner = owner;
    }

    private void onSuccess(aoz saved) {
        com.google.android.gms.internal.df data;
        // Records written by saveContainer have c set; otherwise a df is rebuilt from the db in b,
        // taking c from its l.
        if (saved.c != null) {
            data = saved.c;
        } else {
            com.google.android.gms.internal.db resource = saved.b;
            data = new com.google.android.gms.internal.df();
            data.b = resource;
            data.a = null;
            data.c = resource.l;
        }
        // fromDisk true lets applyContainer skip this while refresh is paused; saved.a keeps the
        // record's original age.
        this.owner.applyContainer(data, saved.a, true);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Object paramObject) {
        onSuccess((aoz) paramObject);
    }

    @Override
    public final void b() {
        // Asks for an immediate refresh unless refreshing is paused.
        if (!this.owner.refreshPaused) {
            this.owner.scheduleRefreshAt(0);
        }
    }
}

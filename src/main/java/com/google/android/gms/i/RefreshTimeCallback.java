/*
 * Receives fetched df results from ContainerRefresher and applies them; on b() it delivers what
 * the loader has and retries in an hour.
 */
package com.google.android.gms.i;

import com.google.android.gms.common.api.Status;

final class RefreshTimeCallback implements bm {
    final ContainerLoader owner;

    RefreshTimeCallback(ContainerLoader owner) {
        this.owner = owner;
    }

    private void onSuccess(com.google.android.gms.internal.df data) {
        // Locks the loader so the null checks, applyContainer and saveContainer run as one step
        // against its other synchronized methods.
        synchronized (this.owner) {
            if (data.b == null) {
                // With no b in either the result or the previous data there is nothing to apply:
                // retry at 3600000, one hour.
                if (this.owner.containerData.b == null) {
                    bo.a();
                    this.owner.scheduleRefreshAt(3600000);
                    return;
                }
                data.b = this.owner.containerData.b;
            }
            // Fetched data is stamped with the current clock.a() and is not skipped by
            // refreshPaused.
            this.owner.applyContainer(data, this.owner.clock.a(), false);
            String str = "setting refresh time to current time: " + this.owner.lastRefreshTime;
            bo.g();
            // Outside container mode the data is also saved, with the timestamp just applied.
            if (!this.owner.isContainerMode()) {
                this.owner.saveContainer(data);
            }
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Object paramObject) {
        onSuccess((com.google.android.gms.internal.df) paramObject);
    }

    @Override
    public final void b() {
        synchronized (this.owner) {
            // Delivers only while a() is false: the current container if one exists, otherwise
            // Status.d.
            if (!this.owner.a()) {
                if (this.owner.currentContainer != null) {
                    this.owner.a(this.owner.currentContainer);
                } else {
                    this.owner.a(this.owner.b(Status.d));
                }
            }
        }
        // Retry in one hour whether or not anything was delivered.
        this.owner.scheduleRefreshAt(3600000);
    }
}

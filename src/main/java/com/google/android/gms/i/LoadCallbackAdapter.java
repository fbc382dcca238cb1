/*
 * Handles the apl result of requestContainer: on failure or an empty response it delivers the
 * loader's b(...) status; on success it builds a new ff from the returned aps and delivers it.
 */
package com.google.android.gms.i;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ape;
import com.google.android.gms.internal.apl;
import com.google.android.gms.internal.aps;

final class LoadCallbackAdapter implements ape {
    final ContainerLoader owner;
    /**
     * Holds the string given to requestContainer, not the loader's containerId;
     * LoadedContainerListener sends it again.
     */
    final String containerId;

    LoadCallbackAdapter(ContainerLoader owner, String requestId) {
        this.owner = owner;
        this.containerId = requestId;
    }

    @Override
    public final void a(apl result) {
        // Any status other than Status.a counts as failure and is reported as Status.c, which b
        // replaces with currentContainer if one exists.
        if (result.a() != Status.a) {
            String message = "Load request failed for the container " + this.owner.containerId;
            bo.a();
            this.owner.a(this.owner.b(Status.c));
            return;
        }
        aps resource = result.a.f;
        if (resource == null) {
            bo.a();
            this.owner.a(this.owner.b(new Status(8, "Response doesn't have the requested container", null)));
            return;
        }
        // The timestamp comes from the response's d; the new ff replaces currentContainer outside
        // the loader's lock.
        this.owner.currentContainer = new ff(this.owner.environment, this.owner.callbackLooper, new a(this.owner.context, this.owner.environment.a(), this.owner.containerId, result.a.d, resource), new LoadedContainerListener(this));
        this.owner.a(this.owner.currentContainer);
    }
}

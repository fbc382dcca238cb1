/*
 * Abstract API call whose a(Status) wraps a Status into a c result backed by
 * DataHolder.b(status.g()). Concrete subclasses supply the rest.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public abstract class aa extends ab {

    public aa(com.google.android.gms.common.api.k api, com.google.android.gms.common.api.r googleApiClient) {
        super(api, googleApiClient);
    }

    /**
     * Static copy of the conversion done in a(Status).
     */
    private static c b(Status status) {
        return new c(DataHolder.b(status.g()));
    }

    @Override
    protected final com.google.android.gms.common.api.ae a(Status status) {
        c result = new c(DataHolder.b(status.g()));
        return result;
    }
}

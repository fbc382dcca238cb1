/*
 * Abstract API call whose result is the Status itself, so a(Status) returns its argument
 * unchanged.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

public abstract class ag extends ab {

    public ag(com.google.android.gms.common.api.k api, com.google.android.gms.common.api.r googleApiClient) {
        super(api, googleApiClient);
    }

    private static Status b(Status status) {
        return status;
    }

    @Override
    protected final com.google.android.gms.common.api.ae a(Status status) {
        // This compiles only because Status is itself an ae, the declared return type.
        return status;
    }
}

/*
 * Abstract API call with a null API and client; a(Status) hands the whole conversion to ago.a.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ago;

public abstract class af extends ab {

    protected af() {
        super(null, null);
    }

    /**
     * Same delegation as a(Status), as a static helper.
     */
    private static ago b(Status status) {
        return ago.a(status);
    }

    @Override
    protected final com.google.android.gms.common.api.ae a(Status status) {
        ago result = ago.a(status);
        return result;
    }
}

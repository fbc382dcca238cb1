/*
 * Abstract API call built with a null API and client; a(Status) answers with a y holding the
 * status and an empty list.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.Collections;

public abstract class ae extends ab {

    protected ae() {
        super(null, null);
    }

    private static y b(Status status) {
        return new y(status, Collections.emptyList());
    }

    @Override
    protected final com.google.android.gms.common.api.ae a(Status status) {
        // Collections.emptyList() is immutable, so callers cannot add to it.
        y result = new y(status, Collections.emptyList());
        return result;
    }
}

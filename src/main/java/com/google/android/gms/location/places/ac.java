/*
 * Abstract API call whose a(Status) turns a Status into an f result over DataHolder.b(status.g()),
 * with a null Context.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public abstract class ac extends ab {

    public ac(com.google.android.gms.common.api.k api, com.google.android.gms.common.api.r googleApiClient) {
        super(api, googleApiClient);
    }

    private static f b(Status status) {
        return new f(DataHolder.b(status.g()), null);
    }

    @Override
    protected final com.google.android.gms.common.api.ae a(Status status) {
        // The null Context is handed on to every agh this f result creates.
        f result = new f(DataHolder.b(status.g()), null);
        return result;
    }
}

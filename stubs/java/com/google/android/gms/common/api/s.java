// Stand-in for Google Play services' GoogleApiClient.Builder (obfuscated name s).
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class s {
    private final Context context;
    private final t callbacks;
    private final u failedListener;
    private final List<Object> requested = new ArrayList<Object>();

    public s(Context context, t callbacks, u failedListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    /** Adds an API with its options. */
    public s a(c api, Object options) {
        requested.add(api);
        return this;
    }

    /** Adds an API. */
    public s a(c api) {
        requested.add(api);
        return this;
    }

    /** Adds a scope. */
    public s a(Scope scope) {
        requested.add(scope);
        return this;
    }

    /** Builds the client. */
    public r b() {
        return new r(context, callbacks, failedListener, requested);
    }
}

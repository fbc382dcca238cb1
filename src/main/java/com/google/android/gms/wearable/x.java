/*
 * Implements the j interface: the no-argument a returns Integer.MAX_VALUE, and the six-argument a
 * casts options to y and builds a ba from the context, looper, listeners and settings.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.wearable.internal.ba;

final class x implements com.google.android.gms.common.api.j {

    @Override
    public final int a() {
        return Integer.MAX_VALUE;
    }

    @Override
    public final com.google.android.gms.common.api.i a(Context context, Looper looper,
            com.google.android.gms.common.internal.n settings, Object options,
            com.google.android.gms.common.api.t connectedListener,
            com.google.android.gms.common.api.u connectionFailedListener) {
        return a(context, looper, settings, (y) options, connectedListener, connectionFailedListener);
    }

    private static ba a(Context context, Looper looper, com.google.android.gms.common.internal.n settings,
            y options, com.google.android.gms.common.api.t connectedListener,
            com.google.android.gms.common.api.u connectionFailedListener) {
        // A non-null options that is not a y fails at the cast above. The returned ba does not
        // depend on options.
        if (options == null) {
            new z();
            new y((byte) 0);
        }
        return new ba(context, looper, connectedListener, connectionFailedListener, settings);
    }

}

// Stand-in for Google Play services' GoogleApiClient (obfuscated name r). Connecting succeeds when
// Play services is available on this device, else fails with its status; results arrive on the
// main thread, as the real client delivers them.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.List;

public final class r {
    private final Context context;
    private final t callbacks;
    private final u failedListener;
    final List<Object> requested;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    r(Context context, t callbacks, u failedListener, List<Object> requested) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
        this.requested = requested;
    }

    /** Connects. */
    public void c() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    return;
                }
                int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
                if (status == ConnectionResult.SUCCESS) {
                    connected = true;
                    callbacks.onConnected(null);
                } else {
                    failedListener.onConnectionFailed(new ConnectionResult(status, null));
                }
            }
        });
    }

    /** Disconnects. */
    public void e() {
        connected = false;
    }

    /** Whether it is connected. */
    public boolean h() {
        return connected;
    }

    /** The context the client was built with. */
    public Context getContext() {
        return context;
    }
}

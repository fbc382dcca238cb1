/*
 * Implements games.a.o by sending each call down one of three paths. The Intent methods ask the
 * object that games.d.a returns for this client for an Intent. The request methods pack their
 * arguments into a new bx, bu, bv, bw, bt, bq or by and return whatever google_api_client.a gives
 * back (google_api_client.b for by). The two void methods look up d_2 with the flag false and call
 * it directly. Each request object's a(i) casts the client it receives to d_2 and forwards its
 * stored fields.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

public final class bp implements com.google.android.gms.games.a.o {

    /**
     * Unlike the void methods, no null check is made on the looked-up object before t() is called.
     */
    @Override
    public final Intent a(com.google.android.gms.common.api.r google_api_client) {
        return com.google.android.gms.games.d.a(google_api_client).t();
    }

    @Override
    public final Intent a(com.google.android.gms.common.api.r google_api_client, String s) {
        return com.google.android.gms.games.d.a(google_api_client).a(s);
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r google_api_client,
            com.google.android.gms.games.a.f buffer, int startIndex, int pageSize) {
        return google_api_client.a(new bx(this, google_api_client, buffer, startIndex, pageSize));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r google_api_client, String s,
            int startIndex, int pageSize) {
        return google_api_client.a(new bu(this, google_api_client, s, startIndex, pageSize));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r google_api_client, String s,
            int startIndex, int pageSize, int timeSpan) {
        return google_api_client.a(new bv(this, google_api_client, s, startIndex, pageSize, timeSpan));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r google_api_client, String s,
            boolean flag) {
        return google_api_client.a(new bt(this, google_api_client, s, flag));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r google_api_client,
            boolean flag) {
        return google_api_client.a(new bq(this, google_api_client, flag));
    }

    @Override
    public final void a(com.google.android.gms.common.api.r google_api_client, String s, long score) {
        // Passing false to games.d.a and testing for null means nothing is sent when no d_2 is
        // available. A RemoteException goes to fs.b() and is not rethrown. d_2.a receives null as
        // its first argument here, while by passes itself in that place.
        d_2 client = com.google.android.gms.games.d.a(google_api_client, false);
        if (client != null) {
            try {
                client.a(null, s, score, null);
            } catch (RemoteException remoteexception) {
                com.google.android.gms.games.internal.fs.b();
            }
        }
    }

    /**
     * Makes the same call as a(client, s) above: s goes to a(String) on the looked-up object.
     */
    @Override
    public final Intent b(com.google.android.gms.common.api.r google_api_client, String s) {
        return com.google.android.gms.games.d.a(google_api_client).a(s);
    }

    /**
     * Builds the same bv as a(client, s, startIndex, pageSize, timeSpan), so both methods reach
     * d_2.a with identical arguments.
     */
    @Override
    public final com.google.android.gms.common.api.y b(com.google.android.gms.common.api.r google_api_client, String s,
            int startIndex, int pageSize, int timeSpan) {
        return google_api_client.a(new bv(this, google_api_client, s, startIndex, pageSize, timeSpan));
    }

    @Override
    public final void b(com.google.android.gms.common.api.r google_api_client, String s, long score) {
        // Same body as a(client, s, score).
        d_2 client = com.google.android.gms.games.d.a(google_api_client, false);
        if (client != null) {
            try {
                client.a(null, s, score, null);
            } catch (RemoteException remoteexception) {
                com.google.android.gms.games.internal.fs.b();
            }
        }
    }

    @Override
    public final com.google.android.gms.common.api.y c(com.google.android.gms.common.api.r google_api_client, String s,
            int startIndex, int pageSize, int timeSpan) {
        return google_api_client.a(new bw(this, google_api_client, s, startIndex, pageSize, timeSpan));
    }

    @Override
    public final com.google.android.gms.common.api.y c(com.google.android.gms.common.api.r google_api_client, String s,
            long score) {
        // These are the only request methods that go through google_api_client.b rather than .a.
        // by passes this, s, score and a null fourth argument to d_2.a.
        return google_api_client.b(new by(this, google_api_client, s, score));
    }

    /**
     * Builds the same bw as c(...) with the same arguments. bw differs from bv only in calling
     * d_2.b.
     */
    @Override
    public final com.google.android.gms.common.api.y d(com.google.android.gms.common.api.r google_api_client, String s,
            int startIndex, int pageSize, int timeSpan) {
        return google_api_client.a(new bw(this, google_api_client, s, startIndex, pageSize, timeSpan));
    }

    @Override
    public final com.google.android.gms.common.api.y d(com.google.android.gms.common.api.r google_api_client, String s,
            long score) {
        return google_api_client.b(new by(this, google_api_client, s, score));
    }
}

/*
 * Turn-based match API front end. Intent and count queries go through
 * com.google.android.gms.games.d.a(client). Listener, notification and unregister calls use
 * d.a(client, false) and do nothing when it returns null. Each asynchronous action wraps its
 * arguments in a same-package request (gi, gj, gn, go, gp, gq, gr, gs, gt or gu) and hands it to
 * client.b, or to client.a for gu and gj. List-taking overloads turn their list into an array
 * first and then call the varargs versions, so gp and gq are each built in only one place.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;

import com.google.android.gms.games.internal.d_2;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.List;

public final class gh implements com.google.android.gms.games.multiplayer.turnbased.i {
    @Override
    public final Intent a(com.google.android.gms.common.api.r client) {
        return com.google.android.gms.games.d.a(client).v();
    }

    @Override
    public final Intent a(com.google.android.gms.common.api.r client, int minPlayers, int maxPlayers) {
        // The two-argument form always passes true for exclusive.
        return com.google.android.gms.games.d.a(client).a(minPlayers, maxPlayers, true);
    }

    @Override
    public final Intent a(com.google.android.gms.common.api.r client, int minPlayers, int maxPlayers, boolean exclusive) {
        return com.google.android.gms.games.d.a(client).a(minPlayers, maxPlayers, exclusive);
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, com.google.android.gms.games.multiplayer.turnbased.d config) {
        return client.b(new gi(this, client, config));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String matchId) {
        return client.b(new gn(this, client, matchId));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String matchId, String matchVersion) {
        return client.b(new gs(this, client, matchId, matchVersion));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String matchId, byte[] matchData, String pendingParticipantId) {
        // Delegates with a null results array, so gp sees null rather than an empty array.
        return a(client, matchId, matchData, pendingParticipantId, (ParticipantResult[]) null);
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String matchId, byte[] matchData, String pendingParticipantId, List results) {
        ParticipantResult[] parrResult = null;
        // A null list stays null. Otherwise toArray gets an array of exactly the right size, so a
        // list of 3 results becomes a 3-element array.
        if (results != null) {
            parrResult = (ParticipantResult[]) results.toArray(new ParticipantResult[results.size()]);
        }
        return a(client, matchId, matchData, pendingParticipantId, parrResult);
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String matchId, byte[] matchData, String pendingParticipantId, ParticipantResult... results) {
        return client.b(new gp(this, client, matchId, matchData, pendingParticipantId, results));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String matchId, byte[] matchData, List results) {
        ParticipantResult[] parrResult = null;
        if (results != null) {
            // The same list-to-array conversion as the overload above, here feeding the gq varargs
            // overload.
            parrResult = (ParticipantResult[]) results.toArray(new ParticipantResult[results.size()]);
        }
        return a(client, matchId, matchData, parrResult);
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String matchId, byte[] matchData, ParticipantResult... results) {
        return client.b(new gq(this, client, matchId, matchData, results));
    }

    @Override
    public final com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, int[] invitationTypes) {
        // Builds a gu from the given types and sends it through client.a.
        return client.a(new gu(this, client, invitationTypes));
    }

    @Override
    public final void a(com.google.android.gms.common.api.r client, com.google.android.gms.games.multiplayer.turnbased.b roomListener) {
        // With false, the service may come back null; the listener is then not registered and no
        // error is raised.
        d_2 service = com.google.android.gms.games.d.a(client, false);
        if (service != null) {
            // The listener is first passed to client.a, and the service receives the value that
            // call returns.
            service.b(client.a(roomListener));
        }
    }

    @Override
    public final com.google.android.gms.common.api.y b(com.google.android.gms.common.api.r client, String matchId) {
        return client.b(new go(this, client, matchId));
    }

    @Override
    public final com.google.android.gms.common.api.y b(com.google.android.gms.common.api.r client, int[] invitationTypes) {
        // Builds a gu exactly as the int[] overload of a() does, also through client.a.
        return client.a(new gu(this, client, invitationTypes));
    }

    @Override
    public final void b(com.google.android.gms.common.api.r client) {
        // A null service makes this a no-op; otherwise y() is called with no arguments.
        d_2 service = com.google.android.gms.games.d.a(client, false);
        if (service != null) {
            service.y();
        }
    }

    @Override
    public final int c(com.google.android.gms.common.api.r client) {
        return com.google.android.gms.games.d.a(client).F();
    }

    @Override
    public final void c(com.google.android.gms.common.api.r client, String matchId) {
        d_2 service = com.google.android.gms.games.d.a(client, false);
        if (service != null) {
            // Calls c on the service with the match id and the constant 1.
            service.c(matchId, 1);
        }
    }

    @Override
    public final void d(com.google.android.gms.common.api.r client, String matchId) {
        d_2 service = com.google.android.gms.games.d.a(client, false);
        if (service != null) {
            // Like the method above, except that it calls b on the service.
            service.b(matchId, 1);
        }
    }

    @Override
    public final com.google.android.gms.common.api.y e(com.google.android.gms.common.api.r client, String matchId) {
        // Data and results are both null here, and the call goes through the four-argument varargs
        // overload, which builds a gq.
        return a(client, matchId, (byte[]) null, (ParticipantResult[]) null);
    }

    @Override
    public final com.google.android.gms.common.api.y f(com.google.android.gms.common.api.r client, String matchId) {
        return client.b(new gr(this, client, matchId));
    }

    @Override
    public final com.google.android.gms.common.api.y g(com.google.android.gms.common.api.r client, String matchId) {
        // gt receives matchId twice, once before the client and once after it.
        return client.b(new gt(this, matchId, client, matchId));
    }

    @Override
    public final void h(com.google.android.gms.common.api.r client, String matchId) {
        // A null service is skipped; otherwise only the match id is passed to b.
        d_2 service = com.google.android.gms.games.d.a(client, false);
        if (service != null) {
            service.b(matchId);
        }
    }

    @Override
    public final com.google.android.gms.common.api.y i(com.google.android.gms.common.api.r client, String matchId) {
        // gj is the only request keyed by match id that goes through client.a instead of client.b.
        return client.a(new gj(this, client, matchId));
    }
}

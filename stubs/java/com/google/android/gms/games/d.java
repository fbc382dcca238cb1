// Stand-in for Google Play Games' Games class (obfuscated name d). Achievements unlocked through it
// are kept in this device's preferences file "games_achievements".
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.r;

public final class d {
    /** The Games API. */
    public static final c e = new c("Games.API");
    /** The Games scope. */
    public static final Scope d = new Scope("https://www.googleapis.com/auth/games");
    /** The Achievements API. */
    public static final Achievements i = new Achievements();

    private d() {
    }

    /** Signs out of Games. */
    public static void b(r client) {
        checkConnected(client);
    }

    static void checkConnected(r client) {
        if (!client.h()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public static final class Achievements {
        Achievements() {
        }

        /** The intent of the achievements screen. */
        public Intent a(r client) {
            checkConnected(client);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        /** Unlocks an achievement. */
        public void c(r client, String id) {
            checkConnected(client);
            client.getContext().getSharedPreferences("games_achievements", 0).edit().putBoolean(id, true).commit();
        }
    }
}

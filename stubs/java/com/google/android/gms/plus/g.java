// Stand-in for Google+ Plus class (obfuscated name g): the API, its scope and the account API.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.r;

public final class g {
    /** The Plus API. */
    public static final c c = new c("Plus.API");
    /** The login scope. */
    public static final Scope d = new Scope("https://www.googleapis.com/auth/plus.login");
    /** The account API. */
    public static final Account h = new Account();

    private g() {
    }

    public static final class Account {
        Account() {
        }

        /** Clears the default account. */
        public void b(r client) {
            if (!client.h()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
        }
    }
}

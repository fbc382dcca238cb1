/*
 * Abstract base for aa, ac, ad, ae, af and ag; forwards both constructor arguments to ai.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.ai;

public abstract class ab extends ai {

    public ab(com.google.android.gms.common.api.k api, com.google.android.gms.common.api.r googleApiClient) {
        super(api, googleApiClient);
    }
}

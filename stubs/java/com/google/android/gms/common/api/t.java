// Stand-in for Google Play services' GoogleApiClient.ConnectionCallbacks (obfuscated name t).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface t {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}

// Stand-in for Google Play services' GoogleApiClient.OnConnectionFailedListener (obfuscated name u).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface u {
    void onConnectionFailed(ConnectionResult result);
}

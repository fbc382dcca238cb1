/*
 * Holds the server base URL that ContainerLoader copies into its requester.
 */
package com.google.android.gms.i;

final class ServerUrlConfig {
    String url = "https://www.googletagmanager.com";

    public ServerUrlConfig() {}

    private String getUrl() {
        return this.url;
    }
}

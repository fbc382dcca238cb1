/*
 * Takes scheduled refresh requests, a bm callback for results and a version string.
 */
package com.google.android.gms.i;

interface ContainerRefresher extends com.google.android.gms.common.api.ad {
    public void scheduleRefresh(long refreshTime, String data);

    void setCallback(bm callback);

    void setVersion(String paramString);
}

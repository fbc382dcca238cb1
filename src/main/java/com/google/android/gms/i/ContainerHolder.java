/*
 * Public interface extending ad and ae that adds event, container and refresh calls.
 */
package com.google.android.gms.i;

public interface ContainerHolder extends com.google.android.gms.common.api.ad, com.google.android.gms.common.api.ae {
    void addEvent(h event);

    a getContainer();

    void refresh();
}

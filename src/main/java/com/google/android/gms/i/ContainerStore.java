/*
 * Loads stored or default containers, saves aoz records and reports through a bm callback.
 */
package com.google.android.gms.i;

import com.google.android.gms.internal.aoz;
import com.google.android.gms.internal.aps;

interface ContainerStore extends com.google.android.gms.common.api.ad {
    aps getContainer(int paramInt);

    void loadDefault();

    void setCallback(bm callback);

    void saveContainer(aoz data);
}

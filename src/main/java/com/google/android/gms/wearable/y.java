/*
 * Instances are made only inside this package, through y(byte), which delegates to the private
 * constructor.
 */
package com.google.android.gms.wearable;

public final class y implements com.google.android.gms.common.api.h {

    private y() {
    }

    y(byte marker) {
        this();
    }
}

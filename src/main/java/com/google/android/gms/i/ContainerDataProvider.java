/*
 * Declares two getters, one returning a cu and one a dh.
 */
package com.google.android.gms.i;

interface ContainerDataProvider {
    cu getSettings();

    dh getStorage();
}

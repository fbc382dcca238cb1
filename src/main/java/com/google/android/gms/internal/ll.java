/*
 * Callback contract with one method that is handed a single result object.
 */
package com.google.android.gms.internal;

public interface ll {

    void a(no result);

}

/*
 * Decides whether applyContainer may deliver the container it has just built.
 */
package com.google.android.gms.i;

interface RefreshCondition {
    boolean isUsable(a container);
}

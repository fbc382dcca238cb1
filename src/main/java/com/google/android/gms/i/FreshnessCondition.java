/*
 * Acceptance rule applyContainer consults; refresh chooses forceRefresh.
 */
package com.google.android.gms.i;

final class FreshnessCondition implements RefreshCondition {
    final boolean forceRefresh;
    final ContainerLoader owner;

    FreshnessCondition(ContainerLoader owner, boolean forceRefresh) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final boolean isUsable(a container) {
        boolean usable = true;
        if (forceRefresh) {
            // data older than twelve hours is not used
            if (container.c + 43200000L < this.owner.clock.a()) {
                usable = false;
            }
            return usable;
        } else if (container.a()) {
            return false;
        } else {
            return true;
        }
    }
}

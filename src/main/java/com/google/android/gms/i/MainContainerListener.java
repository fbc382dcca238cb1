/*
 * Listener for the ff objects built by applyContainer and refresh: a() asks for an immediate
 * refresh when networkMonitor.a() is true; version calls go to the loader.
 */
package com.google.android.gms.i;

final class MainContainerListener implements fg {
    final ContainerLoader owner;

    MainContainerListener(ContainerLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        if (this.owner.networkMonitor.a()) {
            this.owner.scheduleRefreshAt(0);
        }
    }

    @Override
    public final void a(String version) {
        this.owner.setVersion(version);
    }

    @Override
    public final String b() {
        return this.owner.getVersion();
    }
}

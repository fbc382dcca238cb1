/*
 * Listener for containers from requestContainer: a() repeats the same request when
 * networkMonitor.a() is true; version calls go to the loader.
 */
package com.google.android.gms.i;

final class LoadedContainerListener implements fg {
    final LoadCallbackAdapter owner;

    LoadedContainerListener(LoadCallbackAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        if (owner.owner.networkMonitor.a()) {
            owner.owner.requestContainer(owner.containerId);
        }
    }

    @Override
    public final void a(String paramString) {
        owner.owner.setVersion(paramString);
    }

    @Override
    public final String b() {
        return owner.owner.getVersion();
    }
}

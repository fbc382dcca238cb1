/*
 * Listener used by loadDefaultContainer: a() only calls bo.c(), and the version calls go to the
 * loader.
 */
package com.google.android.gms.i;

final class DefaultContainerListener implements fg {
    final ContainerLoader owner;

    DefaultContainerListener(ContainerLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        bo.c();
    }

    @Override
    public final void a(String paramString) {
        owner.setVersion(paramString);
    }

    @Override
    public final String b() {
        return owner.getVersion();
    }
}

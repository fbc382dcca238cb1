/*
 * Implements games.multiplayer.f with an empty body and adds no members.
 */
package com.google.android.gms.games.internal.a;

public final class cj implements com.google.android.gms.games.multiplayer.f {
}

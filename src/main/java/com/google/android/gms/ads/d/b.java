package com.google.android.gms.ads.d;

/**
 * Empty class with no members.
 */
final class b {
}

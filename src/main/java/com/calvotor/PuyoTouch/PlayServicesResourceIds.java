/*
 * Holds the single int constant google_play_services_version, fixed at 2131296256.
 */
package com.calvotor.PuyoTouch;

public final class PlayServicesResourceIds
{
    public static final int google_play_services_version = 2131296256;
}

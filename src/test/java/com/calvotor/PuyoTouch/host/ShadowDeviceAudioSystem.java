package com.calvotor.PuyoTouch.host;

import android.media.AudioSystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioSystem;

/**
 * The host's part: the device's primary audio output, which AudioManager.getProperty
 * (OUTPUT_FRAMES_PER_BUFFER) reads. Robolectric reports 0 frames (the property is then null, as on
 * no device from API 17); a test sets the count as a device reports it.
 */
@Implements(value = AudioSystem.class, isInAndroidSdk = false)
public class ShadowDeviceAudioSystem extends ShadowAudioSystem {
    public static int primaryOutputFrameCount;

    @Implementation
    protected static int getPrimaryOutputFrameCount() {
        return primaryOutputFrameCount;
    }
}

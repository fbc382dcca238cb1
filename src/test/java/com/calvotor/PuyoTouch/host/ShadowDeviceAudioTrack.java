package com.calvotor.PuyoTouch.host;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The host's part: the device's native output sample rate (AudioTrack.getNativeOutputSampleRate),
 * which Robolectric leaves at 0; a test sets it as a device reports it.
 */
@Implements(AudioTrack.class)
public class ShadowDeviceAudioTrack extends ShadowAudioTrack {
    public static int outputSampleRate;

    @Implementation
    protected static int native_get_output_sample_rate(int streamType) {
        return outputSampleRate;
    }
}

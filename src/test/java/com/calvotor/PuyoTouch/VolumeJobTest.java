/*
 * Checks that VolumeController.isAudioOutputAvailable follows the ringer mode and headset
 * broadcasts. The singleton is initialised and its headset receiver registered before any
 * broadcast, and the looper is idled so each broadcast is delivered. Normal ringer mode gives
 * true; silent mode gives false unless a headset with state 1 is plugged in, and state 0 brings
 * back false.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolumeJobTest {
    @Test
    public void soundIsOffOnlyWhenSilentWithoutHeadset() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        VolumeController volume = VolumeController.getInstance();
        volume.initialize(context);
        volume.registerHeadsetReceiver(context);

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        assertTrue(volume.isAudioOutputAvailable());
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertFalse(volume.isAudioOutputAvailable());

        // The headset's "state" extra of 1 makes output available even in silent mode.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(volume.isAudioOutputAvailable());

        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver is unregistered after the last broadcast, and the check afterwards still
        // reflects that broadcast's state of 0.
        volume.unregisterHeadsetReceiver(context);
        assertFalse(volume.isAudioOutputAvailable());
    }
}

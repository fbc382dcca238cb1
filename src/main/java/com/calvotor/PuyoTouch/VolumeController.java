/*
 * Process-wide singleton around AudioManager that tracks the music stream's volume range and a
 * headset-plug receiver. initialize must run first: it fetches the AudioManager and the maximum
 * volume and creates the receiver once. Until then the register and unregister calls do nothing,
 * and isAudioOutputAvailable would dereference a null AudioManager. A flag tracks registration, so
 * repeated register or unregister calls reach the Context only once.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class VolumeController {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static VolumeController instance = new VolumeController();
    private boolean enabled = false;
    private AudioManager audioManager = null;
    private boolean initialized = false;
    private int maxVolume = 0;
    private HeadsetPlugReceiver receiver = null;
    private boolean receiverRegistered = false;

    private VolumeController() {
        this.initialized = false;
    }

    public static VolumeController getInstance() {
        return instance;
    }

    /**
     * Clamps to the range 0 to maxVolume before setting: with a maximum of 15, 16 becomes 15 and
     * -1 becomes 0. FLAG_SHOW_UI makes the system show its volume panel.
     */
    private void setVolume2(int volume) {
        if (volume < 0) {
            volume = 0;
        }
        if (volume > this.maxVolume) {
            volume = this.maxVolume;
        }
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    private boolean isInitialized() {
        return this.initialized;
    }

    private boolean isRingerSilent() {
        // True for any ringer mode other than 2.
        return this.audioManager.getRingerMode() != 2;
    }

    private boolean isHeadsetPlugged() {
        // Before initialize no receiver exists, so the headset counts as unplugged.
        if (this.receiver == null) {
            return false;
        }
        return this.receiver.getPlugged();
    }

    private boolean isBluetoothOn() {
        return this.audioManager.isBluetoothA2dpOn();
    }

    private int getVolume() {
        return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Steps by one through setVolume2, so stepping past either end is clamped: decreasing from 0
     * leaves 0.
     */
    private void increaseVolume() {
        setVolume2(getVolume() + 1);
    }

    private void decreaseVolume() {
        setVolume2(getVolume() - 1);
    }

    /**
     * Safe to call again: the AudioManager and maximum are refreshed, but an existing receiver is
     * kept, so unregister later passes the same object that was registered.
     */
    public final void initialize(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (this.receiver == null) {
            this.receiver = new HeadsetPlugReceiver();
        }
        this.initialized = true;
    }

    public final void registerHeadsetReceiver(Context context) {
        if (this.initialized) {
            // The flag stops a second call from registering the same receiver again for the
            // headset plug broadcast.
            if (!this.receiverRegistered) {
                context.registerReceiver(this.receiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
            }
            this.receiverRegistered = true;
        }
    }

    public final void unregisterHeadsetReceiver(Context context) {
        if (this.initialized) {
            if (this.receiverRegistered) {
                // Unregisters only when registered, because Context.unregisterReceiver throws
                // IllegalArgumentException for a receiver that is not registered.
                context.unregisterReceiver(this.receiver);
            }
            this.receiverRegistered = false;
        }
    }

    public final boolean isAudioOutputAvailable() {
        boolean ringerCheckAvailable = this.audioManager.getRingerMode() != 2;
        boolean headsetPlugged = this.receiver == null ? false : this.receiver.getPlugged();
        boolean bluetoothOn = this.audioManager.isBluetoothA2dpOn();
        // Returns true when the ringer mode is 2, when a headset is plugged, or when Bluetooth
        // A2DP is on. It returns false only when the mode is something else and neither output is
        // present.
        if (!ringerCheckAvailable || headsetPlugged) {
            return true;
        }
        return bluetoothOn;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}

/*
 * Drives MainActivity through Robolectric ActivityControllers and checks the jobs it hosts:
 * startup checks, deep links and party invites, tilt-driven orientation, device and OS queries,
 * audio parameters, fonts, activity results, and the pause, resume and headset hooks. Every
 * controller comes from build, which records it in games so the @After hook closes it even when a
 * test fails partway. launch adds setup() for the full start path. Tests that change static or
 * JVM-wide values (the audio shadows, the default time zone) put them back in finally blocks.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.calvotor.PuyoTouch.host.ShadowDeviceAudioSystem;
import com.calvotor.PuyoTouch.host.ShadowDeviceAudioTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import jp.synotia.sdk.server.PartyServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The jobs that live in MainActivity, each from its entry point, with MainActivity launched as the start launches it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobTest {

    /**
     * Every controller a test makes, in creation order; endGames walks this list so no activity
     * outlives its test.
     */
    private final List<ActivityController<MainActivity>> games = new ArrayList<>();

    private ActivityController<MainActivity> launch(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible in the order Android uses for
        // a cold start.
        return build(intent).setup();
    }

    private ActivityController<MainActivity> build(Intent intent) {
        // The controller is recorded before any lifecycle call, so even a test that fails during
        // create still gets it closed.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, intent);
        games.add(game);
        return game;
    }

    /** Each game ends as Android ends it (stop, destroy), so the next starts as a fresh one would. */
    @After
    public void endGames() {
        for (ActivityController<MainActivity> game : games) {
            // close() moves each activity to destroyed from whatever state it reached, so
            // controllers only partly advanced through build are ended too.
            game.close();
        }
    }

    @Test
    public void startRunsTheGameAfterTheNativeSetup() {
        // A null intent starts the activity with no data, so no deep-link path runs.
        MainActivity game = launch(null).get();
        assertTrue(AppInfo.isSandboxMode()); // as the native stand-in's setup set it
        // getActivity is a static handle and must return the newest launched instance.
        assertSame(game, MainActivity.getActivity());
        assertFalse(game.isFinishing());
        assertNotNull(PlayGameService.getInstance().helper.apiClient); // Play Games set up
    }

    @Test
    public void anInstalledEmulatorPackageFinishesTheGame() {
        // An ordinary package installed first shows that only a matching emulator package name
        // finishes the activity, not any installed package.
        install("jp.example.ordinary");
        assertFalse(launch(null).get().isFinishing());
        install("com.BlueStacks.home.extra");
        // Both packages are installed now; the second launch sees the emulator package and
        // finishes during setup.
        assertTrue(launch(null).get().isFinishing());
    }

    private static void install(String name) {
        // Builds a minimal package with the same name in PackageInfo and its ApplicationInfo, then
        // registers it with Robolectric's package manager for lookups later in the same test.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void aDeepLinkIsKeptForTheGameUnlessNoahPartyOpensIt() throws Exception {
        PartyServer.start(); // the invite link's request goes to the stand-in
        // The custom-scheme link plus the mid extra checks that a cold start stores the URI for
        // the game and the message id for Pnote.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("com.calvotor.puyotouch://stage?id=3"))
                .putExtra("mid", "m1");
        ActivityController<MainActivity> controller = launch(view);
        MainActivity game = controller.get();
        assertEquals("com.calvotor.puyotouch://stage?id=3", game.GetIntentURI());
        assertEquals("m1", Pnote.GetMID());
        // Clearing leaves an empty string rather than null.
        game.ClearIntentURI();
        assertEquals("", game.GetIntentURI());

        // Once NoahPartyUtility is set up, a party invite link is taken by the party flow instead
        // of being stored for the game.
        NoahPartyUtility.setup("GAME_1", "secret", "key");
        // newIntent reaches the running activity; the invite starts a request to the PartyServer,
        // so the utility reports busy and the game sees no URI.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("g1.party://?t=invite&u=friend&v=hello")));
        assertEquals("", game.GetIntentURI());
        assertTrue(NoahPartyUtility.isBusy());
        // A party URI whose t parameter is not invite is not taken by the party flow and is kept
        // for the game like any other link.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("g1.party://?t=other")));
        assertEquals("g1.party://?t=other", game.GetIntentURI());
    }

    @Test
    public void tiltPastEightFlipsThePortraitByDisplayRotation() {
        // Built step by step rather than launched, so the accelerometer is added to the shadow
        // SensorManager before the later lifecycle steps where the activity looks for it.
        ActivityController<MainActivity> controller = build(null).create();
        MainActivity game = controller.get();
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        controller.start().postCreate(null).resume().visible();

        // y = -9 lies past the -8 threshold, so the activity requests 9,
        // SCREEN_ORIENTATION_REVERSE_PORTRAIT.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, -9, 0}).build());
        assertEquals(9, game.getRequestedOrientation());
        // 7.9 is inside the band between -8 and 8, so the earlier reverse-portrait request stays.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 7.9f, 0}).build());
        assertEquals(9, game.getRequestedOrientation());
        // y = 9 crosses +8 the other way and switches the request to 1,
        // SCREEN_ORIENTATION_PORTRAIT.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 9, 0}).build());
        assertEquals(1, game.getRequestedOrientation());

        // With the display at rotation 1 (Surface.ROTATION_90) the x axis takes the role of y, so
        // x = 9 now yields reverse portrait.
        shadowOf(game.getWindowManager().getDefaultDisplay()).setRotation(1);
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {9, 0, 0}).build());
        assertEquals(9, game.getRequestedOrientation());

        controller.pause().stop();
        // The activity itself is the sensor listener; pausing and stopping must remove it.
        assertFalse(shadowSensors.hasListener(game));
    }

    @Test
    public void deviceAndOsInfo() {
        launch(null);
        Context context = RuntimeEnvironment.getApplication();
        // ANDROID_ID wins when present; emptying it sends GetDeviceId to the telephony device id,
        // and when that is null too the result is the empty string.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", MainActivity.GetDeviceId());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("35000");
        assertEquals("35000", MainActivity.GetDeviceId());
        shadowOf(phone).setDeviceId(null);
        assertEquals("", MainActivity.GetDeviceId());

        assertEquals(Build.VERSION.RELEASE, MainActivity.GetOsVersionToString());
        TimeZone zone = TimeZone.getDefault();
        // Tokyo has no daylight saving, so +0900 holds on any date; the default is restored in
        // finally because TimeZone.setDefault is JVM-wide and would leak into later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            assertEquals("+0900", MainActivity.GetTimezone());
        } finally {
            TimeZone.setDefault(zone);
        }
        // RunGc has no observable result, so the test only checks that the call does not throw.
        MainActivity.RunGc();

        assertEquals("ぷよ", MainActivity.ConvertByte2String(new byte[] {-29, -127, -73, -29, -126, -120}, "UTF-8"));
        // A null array and an unknown charset name both yield the empty string instead of an
        // exception.
        assertEquals("", MainActivity.ConvertByte2String(null, "UTF-8"));
        assertEquals("", MainActivity.ConvertByte2String(new byte[] {65}, "no-such-charset"));
    }

    @Test
    public void audioParametersAreTheDevicesOutput() {
        MainActivity game = launch(null).get();
        // The device shadows report these static values; 240 and 48000 differ, so each getter is
        // shown to read its own source.
        ShadowDeviceAudioSystem.primaryOutputFrameCount = 240;
        ShadowDeviceAudioTrack.outputSampleRate = 48000;
        try {
            assertEquals(240, game.GetNativeAudioBufferSize());
            assertEquals(48000, game.GetNativeAudioSampleRate());
        } finally {
            // Reset to 0 because the fields are static and would otherwise carry into later tests.
            ShadowDeviceAudioSystem.primaryOutputFrameCount = 0;
            ShadowDeviceAudioTrack.outputSampleRate = 0;
        }
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        // isSound follows the ringer mode: silent turns sound off and normal turns it back on.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertFalse(game.isSound());
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        assertTrue(game.isSound());
    }

    @Test
    public void theGameFontIsLoadedOnce() {
        Activity game = launch(null).get();
        assertNotNull(MainActivity.getDefaultTypeface(game));
        // getTypeface caches by path: asking for this asset path returns the very instance
        // getDefaultTypeface loaded.
        assertSame(MainActivity.getDefaultTypeface(game), MainActivity.getTypeface(game, "asset/ttf/FOT-SeuratPro-B.otf"));
    }

    @Test
    public void activityResultsAreHandedOn() {
        MainActivity game = launch(null).get();
        GameHelper playGames = PlayGameService.getInstance().helper;
        // The flag is set by hand; a cancelled result for request 9001 must reach the Play Games
        // helper and clear it.
        playGames.expectingResolution = true;
        game.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertFalse(playGames.expectingResolution);

        Bundle extras = new Bundle();
        extras.putString("hiroba_id", "h1");
        // A successful party result with a hiroba_id extra is forwarded to native_onOpenNoahParty,
        // and the logged call must contain -1.
        game.onActivityResult(MainActivity.REQUEST_CODE_NOAH_PARTY, Activity.RESULT_OK, new Intent().putExtras(extras));
        assertTrue(NativeLog.await("NoahPartyUtility.native_onOpenNoahParty").contains("-1"));
    }

    @Test
    public void pauseAndResumeReachNoahManagerAndVolume() {
        ActivityController<MainActivity> controller = launch(null);
        // NoahManager is set up first so the pause and resume hooks have a manager to switch.
        NoahManager.setup("app", "secret", "key", false);
        controller.pause();
        assertTrue(NoahManager.isPaused());
        controller.resume();
        assertFalse(NoahManager.isPaused());

        Context context = RuntimeEnvironment.getApplication();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // With the ringer silent, a plug broadcast (state 1) turns sound on and an unplug (state
        // 0) turns it off; idling the main looper delivers each broadcast to the activity's
        // receiver.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isSound());
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isSound());
        controller.pause().stop();
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isSound()); // unregistered on stop: the plug is not seen
    }
}

/*
 * Exercises the game's Play Games and Play services code inside a MainActivity launched under
 * Robolectric. Each test first calls game(), which can register a com.google.android.gms package
 * as enabled or disabled, or register none, before the activity is set up, so the code under test
 * sees Play services present, disabled or absent. Results are read from NativeLog lines looked up
 * by prefix, from intents the shadow activity records, and from shared preferences, the clipboard
 * and the latest toast or dialog. The main looper is idled after calls that post work, so the
 * posted steps have run before anything is asserted.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Play Games (through PlayGameService) and the advertising id / Play services status (through Device). */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesJobTest {
    /**
     * Kept so closeGame can end the activity's lifecycle after each test; it stays null if game()
     * never got as far as launching.
     */
    private ActivityController<MainActivity> launched;

    @After
    public void closeGame() {
        // Pausing, stopping and destroying ends the activity's lifecycle once each test is done.
        if (launched != null) launched.pause().stop().destroy();
    }

    /**
     * A null argument registers no gms package at all, while true or false registers it enabled or
     * disabled. The package is registered before setup so MainActivity sees it from its first
     * lifecycle call.
     */
    private MainActivity game(Boolean playServicesEnabled) {
        if (playServicesEnabled != null) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.google.android.gms";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.enabled = playServicesEnabled;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        launched = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs whatever the activity's setup posted to the main looper before the test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return launched.get();
    }

    @Test
    public void signInAchievementsAndSignOut() {
        MainActivity game = game(true);
        PlayGameService games = PlayGameService.getInstance();
        // Native callbacks are turned on before sign-in because the result is read from the
        // NativeLog line that the callback leaves.
        games.setEnableNative(true);
        games.beginSignIn();
        // await returns the whole logged line for the prefix, so the argument of the callback is
        // checked as well.
        assertEquals("PlayGameService.native_onFinishSignIn(true)",
                NativeLog.await("PlayGameService.native_onFinishSignIn"));
        assertTrue(games.isSignIn());

        games.openAchievements();
        games.sendAchievements("first_chain");
        // Idling lets the achievements screen's start, if it was posted, reach the shadow's record
        // of started activities.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult shown = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.intent.getAction());
        // The achievements screen must be started for a result with request code 10000.
        assertEquals(10000, shown.requestCode);
        // Sending an achievement stores its id as true in the "games_achievements" preferences.
        assertTrue(game.getSharedPreferences("games_achievements", 0).getBoolean("first_chain", false));

        games.signOut();
        assertFalse(games.isSignIn());
    }

    @Test
    public void signInWithoutPlayServicesFails() {
        // With no gms package registered, sign-in still finishes, but it reports false.
        game(null);
        PlayGameService games = PlayGameService.getInstance();
        games.setEnableNative(true);
        games.beginSignIn();
        assertEquals("PlayGameService.native_onFinishSignIn(false)",
                NativeLog.await("PlayGameService.native_onFinishSignIn"));
        assertFalse(games.isSignIn());
    }

    @Test
    public void advertisingIdDeviceInfoAndClipboard() throws Exception {
        game(true);
        String id = Device.getAdvertisingId();
        // With Play services enabled, the error code is 0 and a second call gives the same id.
        assertEquals(0, Device.getAdvertisingIdErrorCode());
        assertEquals(id, Device.getAdvertisingId());
        assertEquals(0, new JSONObject(Device.getDeviceString())
                .getJSONObject("GooglePlayService").getInt("isGooglePlayServicesAvailable"));
        // With error code 0 there is nothing to repair, so no dialog is offered.
        assertFalse(Device.showAdvertisingIdErrorDialog());

        // The true flag asks for a toast as well; idling lets the clipboard write and the toast
        // happen.
        Device.setClipboard(id, true);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is compared literally with the string the game uses.
        assertEquals("クリップボードにコピーしました", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPlayServicesGivesAFallbackId() {
        game(null);
        String id = Device.getAdvertisingId();
        // With no gms package, the error code is 3 and each call makes a new fallback id, so two
        // calls differ.
        assertEquals(3, Device.getAdvertisingIdErrorCode());
        assertFalse(id.equals(Device.getAdvertisingId()));
    }

    @Test
    public void repairDialogFlagIsClearedByTheActivityResult() {
        // false registers the gms package disabled, which gives error code 4 and a repair dialog.
        MainActivity game = game(false);
        Device.getAdvertisingId();
        assertEquals(4, Device.getAdvertisingIdErrorCode());
        // The dialog is shown and its wait flag stays set until the repair activity returns a
        // result.
        assertTrue(Device.showAdvertisingIdErrorDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Device.waitAdvertisingIdErrorDialog());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts the repair activity for a result with request code 10001.
        ShadowActivity.IntentForResult repair = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(10001, repair.requestCode);
        // Delivering a result for that request, with result code 0, clears the wait flag.
        shadowOf(game).receiveResult(repair.intent, 0, null);
        assertFalse(Device.waitAdvertisingIdErrorDialog());
    }
}

/*
 * Robolectric tests launch MainActivity and drive the game's ad, share and mail entry points. They
 * check either the native callback lines recorded by NativeLog or the Intent the activity started.
 * NativeLog.await is given the start of a callback line, and the line it returns is compared
 * whole, arguments included. Each test launches its own activity, and closeGame tears it down
 * afterwards, so no activity carries over between tests.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Video ads, the Noah ad queue, sharing to Twitter and LINE, and mail, from the game's entry points. */
@RunWith(RobolectricTestRunner.class)
public class AdsShareJobTest {
    /**
     * The controller is kept so closeGame can run the lifecycle down. It stays null when a test
     * never launched the activity.
     */
    private ActivityController<MainActivity> launched;

    @After
    public void closeGame() {
        // pause, stop and destroy follow the lifecycle order an activity goes through when it
        // closes.
        if (launched != null) launched.pause().stop().destroy();
    }

    private MainActivity game() {
        // setup takes the activity through creation to resumed and visible.
        launched = Robolectric.buildActivity(MainActivity.class).setup();
        return launched.get();
    }

    private static void idle() {
        // Running the posted main-looper tasks makes queued work finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The package is registered with the shadow package manager and marked enabled, so
     * installed-app checks find it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void videoAdEventsReachTheGameOnlyWithAdTracking() {
        game();
        UnityAdsCompose.setup("zone1", true);
        // With the last AppInfo flag still off, setup leaves the ad unusable. After the flag is
        // turned on, the same setup call leads to a fetch callback.
        assertFalse(UnityAdsCompose.canShow());
        AppInfo.setup(false, true, false, true);
        try {
            UnityAdsCompose.setup("zone1", true);
            NativeLog.await("UnityAdsCompose.native_onFetchCompleted");
            assertTrue(UnityAdsCompose.show("video", "sid1"));
            assertEquals("UnityAdsCompose.native_onVideoCompleted(false)",
                    NativeLog.await("UnityAdsCompose.native_onVideoCompleted"));
            assertTrue(NativeLog.lines().contains("UnityAdsCompose.native_onVideoStarted()"));
            UnityAdsCompose.hide();
            NativeLog.await("UnityAdsCompose.native_onHide");
        } finally {
            // The flag is reset in finally even when an assertion fails, so the static setting
            // does not leak into later tests.
            AppInfo.setup(false, true, false, false);
        }
    }

    @Test
    public void noahQueueConnectsSetsGuidShowsAndClosesTheBannerAndOpensOffers() {
        MainActivity game = game();
        NoahManager.setup("app1", "secret1", "key1", false);
        NoahManager.connect();
        NoahManager.setGUID("guid1");
        // Idling the main looper lets connect and the GUID call take effect before the state
        // checks.
        idle();
        assertTrue(NoahManager.isConnect());
        assertNotNull(NoahManager.getNoahID());
        assertFalse(NoahManager.isBusy());

        UIActivity ui = Robolectric.buildActivity(UIActivity.class).setup().get();
        NoahManager.showBanner(0, 0, 320, 50);
        NoahManager.createBanner(ui);
        idle();
        // The banner container is taken as the last child added to the UI activity's content
        // layout.
        LinearLayout container = (LinearLayout) ui.contentLayout.getChildAt(ui.contentLayout.getChildCount() - 1);
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());

        NoahManager.closeBanner();
        NativeLog.await("NoahManager.native_onCloseBanner");
        // Once the close callback is logged, the container must be detached from its parent.
        assertNull(container.getParent());

        assertTrue(NoahManager.enableOffer());
        NoahManager.openOffer("user1");
        idle();
        // The offer screen starts from the game activity and carries the GUID set earlier and the
        // id given to openOffer.
        Intent offer = shadowOf(game).getNextStartedActivity();
        assertEquals("guid1", offer.getStringExtra("guid"));
        assertEquals("user1", offer.getStringExtra("offer_id"));
    }

    @Test
    public void twitterAndLineShareOpenTheirLinks() {
        MainActivity game = game();
        TwitterAccess twitter = new TwitterAccess(game, "title", "https://twitter.com/intent/tweet?text=");
        LineAccess line = new LineAccess(game);
        // Both checks are false until the apps are installed in the shadow package manager.
        assertFalse(twitter.isUsable());
        assertFalse(line.isInstalled());
        install("com.twitter.android");
        install("jp.naver.line.android");
        assertTrue(twitter.isUsable());
        assertTrue(line.isInstalled());

        twitter.sendMessage("chain x5!");
        // The message is URL-encoded and appended to the given intent URL: a space becomes + and !
        // becomes %21.
        assertEquals("https://twitter.com/intent/tweet?text=chain+x5%21",
                shadowOf(game).getNextStartedActivity().getDataString());
        line.sendMessage("line://msg/text/", "hi all");
        // The LINE prefix is passed per call, and the text is encoded the same way.
        assertEquals("line://msg/text/hi+all", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void mailNeedsAnAccountAndComposesToTheAddress() {
        MainActivity game = game();
        assertFalse(MailCompose.isUsable());
        shadowOf(AccountManager.get(game)).addAccount(new Account("p@example.com", "com.google"));
        // Mail becomes usable only once an account of that type exists.
        assertTrue(MailCompose.isUsable());

        MailCompose.sendMail("friend@example.com", "Invite", "Play with me");
        // The mail Intent is started from the application context, so it is looked up on the
        // application's shadow, not the activity's.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:friend@example.com", mail.getDataString());
        assertEquals("Invite", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Play with me", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}

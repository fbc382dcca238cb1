package jp.synotia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.synotia.sdk.server.PartyServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Opens SquareActivity as the game does (setup, then the SDK's intent) for a new device's user, against the server stand-in. */
final class SquareScreens {
    private static ActivityController<Activity> host;

    /** A new device: setup, then SquareActivity from NoahParty's intent for the scene. A returning user has agreed, named and seen the guides. */
    static ActivityController<SquareActivity> open(int scene, Bundle extra, boolean returning) throws Exception {
        newUser(returning);
        return show(scene, extra);
    }

    /** A new device's user, set up as the game does; a returning one is signed in and is returned (else null). */
    static PartyServer.User newUser(boolean returning) throws Exception {
        PartyServer server = PartyServer.start();
        host = Robolectric.buildActivity(Activity.class).setup();
        SquareManager.getInstance(host.get()).clear();
        SquareLoginManager.getInstance(host.get()).clear();
        SquareLoginManager.getInstance(host.get()); // bound to this test's storage, so a new uid and user
        NoahParty.setup(host.get(), "client", "key", "GAME_1");
        SquareNetwork.getInstance(host.get()).changeHost(false);
        if (!returning) return null;
        SquareTerms.sendAgreementStatus(host.get(), true, null);
        SquarePref pref = SquareManager.getInstance(host.get()).pref();
        pref.setShownTutorial(true); pref.setRegisteredName(true);
        pref.setShownGuidePlaza(true); pref.setShownGuidePlazaList(true); pref.setShownGuideFriend(true);
        pref.save();
        PartyServer.User[] me = {null};
        NoahParty.retrieveProfile((code, data) -> me[0] = server.user(((NoahPartyUserProfile) data).getNoahPartyId()));
        settle();
        server.act(me[0], "/api/userprofile/setting", "nickname", "Me");
        return me[0];
    }

    /** SquareActivity from NoahParty's intent for the scene, for the device's user as it stands. */
    static ActivityController<SquareActivity> show(int scene, Bundle extra) throws Exception {
        Intent intent = NoahParty.createNoahPartyIntent(scene, extra);
        ActivityController<SquareActivity> c = Robolectric.buildActivity(SquareActivity.class, intent).setup();
        settle();
        return c;
    }

    /** Closes the activity and the host and forgets this device's login, so later tests start from none. */
    static void close(ActivityController<SquareActivity> square) {
        if (square != null) square.pause().stop().destroy();
        if (host != null) host.pause().stop().destroy();
        host = null;
        SquareManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        SquareLoginManager.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    /** Idles the main looper until it and the SDK's thread have nothing left to do. */
    static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 3 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch done = new CountDownLatch(1);
            SquareThread.getHandler().post(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            if (quiet > 0) Thread.sleep(10);
        }
    }

    static void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        settle();
    }

    /** The shown row of the list that holds a view with this text, or null. */
    static View row(Activity a, String text) {
        ListView list = a.findViewById(android.R.id.list);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }

    /** Presses a button of the alert dialog on top. */
    static void answer(int which) throws InterruptedException {
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        settle();
    }
}

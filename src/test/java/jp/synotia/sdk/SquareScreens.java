package jp.synotia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.synotia.sdk.server.PartyServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens SquareActivity as the game does (setup, then the SDK's intent) for a new device's user, against the server stand-in. */
final class SquareScreens {
    /** A new device: setup, then SquareActivity from NoahParty's intent for the scene. A returning user has agreed, named and seen the guides. */
    static ActivityController<SquareActivity> open(int scene, Bundle extra, boolean returning) throws Exception {
        PartyServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SquareManager.getInstance(host).clear();
        SquareLoginManager.getInstance(host).clear();
        SquareLoginManager.getInstance(host); // bound to this test's storage, so a new uid and user
        NoahParty.setup(host, "client", "key", "GAME_1");
        SquareNetwork.getInstance(host).changeHost(false);
        if (returning) {
            SquareTerms.sendAgreementStatus(host, true, null);
            SquarePref pref = SquareManager.getInstance(host).pref();
            pref.setShownTutorial(true); pref.setRegisteredName(true);
            pref.setShownGuidePlaza(true); pref.setShownGuidePlazaList(true); pref.setShownGuideFriend(true);
            pref.save();
            settle();
        }
        Intent intent = NoahParty.createNoahPartyIntent(scene, extra);
        ActivityController<SquareActivity> c = Robolectric.buildActivity(SquareActivity.class, intent).setup();
        settle();
        return c;
    }

    /** Closes the activity and forgets this device's login, so later tests start from none. */
    static void close(ActivityController<SquareActivity> square) {
        if (square == null) return;
        square.pause().stop().destroy();
        SquareManager.getInstance(square.get()).clear();
        SquareLoginManager.getInstance(square.get()).clear();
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
}

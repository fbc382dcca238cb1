package com.calvotor.PuyoTouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import jp.synotia.sdk.server.PartyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: launches the game's MainActivity under Robolectric, as Android would, prints what the
 * game's native stand-in received, and starts the activities the bridge asks Android for.
 * Run it alone with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        PartyServer.start(); // the SDK's hosts point at the server stand-in on loopback
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The native game sets NoahParty up and signs in; the native stand-in doesn't, so this does as it would.
        NoahPartyUtility.setup("client", "secret", "GAME_1");
        NoahPartyUtility.signin();
        NativeLog.await("NoahPartyUtility.native_onSignin(");
        // What the bridge asked Android to start (UIActivity, SquareActivity) is started from the
        // recorded intent, as Android would.
        Intent next;
        while ((next = shadowOf(game.get()).getNextStartedActivity()) != null) {
            System.out.println("starting: " + next);
            Class<? extends Activity> activity = activityClass(next);
            Robolectric.buildActivity(activity, next).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String line : NativeLog.lines()) {
            System.out.println("game received: " + line);
        }
        game.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

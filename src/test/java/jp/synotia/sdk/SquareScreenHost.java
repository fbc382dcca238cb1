package jp.synotia.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import java.util.function.BooleanSupplier;

import jp.synotia.sdk.server.PartyServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Opens SquareActivity as the game does: the SDK set up, signed in, terms agreed, a name given, then the SDK's intent. */
final class SquareScreenHost {
    static PartyServer server;
    static PartyServer.User me;

    private SquareScreenHost() {
    }

    /** Sets the SDK up and signs in as the game does; returns the device's user on the stand-in. */
    static PartyServer.User signIn() throws Exception {
        server = PartyServer.start();
        Application app = RuntimeEnvironment.getApplication();
        NoahParty.setup(app, "client", "key", "GAME_1");
        SquareNetwork.getInstance(app).changeHost(false);
        final int[] status = {-100, -100, -100};
        NoahParty.signin(code -> status[0] = code);
        await(() -> status[0] != -100);
        NoahParty.agreeToTerms((code, data) -> status[1] = code);
        NoahParty.setPartyNickName("Me", (code, data) -> status[2] = code);
        await(() -> status[1] != -100 && status[2] != -100);
        me = null;
        // The tutorial was seen on an earlier start (the pref the state machine reads).
        SquareManager.getInstance(app).pref().setShownTutorial(true);
        SquareManager.getInstance(app).pref().setRegisteredName(true);
        NoahParty.retrieveProfile((code, data) -> me = server.user(((NoahPartyUserProfile) data).getNoahPartyId()));
        await(() -> me != null);
        return me;
    }

    static ActivityController<SquareActivity> open(int scene) throws Exception {
        signIn();
        ActivityController<SquareActivity> c = Robolectric.buildActivity(SquareActivity.class,
                NoahParty.createNoahPartyIntent(scene)).setup();
        await(() -> c.get().hasAddedFragment());
        return c;
    }

    /** Idles the main looper while the SDK's thread works, until done holds (10 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void click(SquareActivity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + id, v != null && v.isShown());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown row of the list that holds a view with this text, or null. */
    static View row(SquareActivity a, String text) {
        ListView list = a.findViewById(android.R.id.list);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Presses a button of the alert dialog on top. */
    static void answer(int which) {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the screen and signs out, so that no later test finds this login. */
    static void close(ActivityController<SquareActivity> c) throws InterruptedException {
        if (c != null) {
            c.pause().stop().destroy();
        }
        NoahParty.signout();
        await(() -> !NoahParty.isReady());
        // The SDK keeps its preferences for the whole run: a later test starts as a new user would.
        SquareManager.getInstance(RuntimeEnvironment.getApplication()).pref().setShownTutorial(false);
        SquareManager.getInstance(RuntimeEnvironment.getApplication()).pref().setRegisteredName(false);
    }
}

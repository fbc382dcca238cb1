/*
 * Runs NoahPartyUtility entries against a PartyServer started fresh for each test, with
 * MainActivity launched and the utility set up as the native game does, and checks the native
 * callback each entry ends in through NativeLog. call clears the log first, so await can only
 * match the line that entry produced. Server accounts are read and changed directly through
 * server.act, both to set up state and to verify results. The @After hook resets the server's
 * failure and offline settings before closing the activity.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import jp.synotia.sdk.NoahParty;
import jp.synotia.sdk.NoahPartyUserProfile;
import jp.synotia.sdk.SquareActivity;
import jp.synotia.sdk.server.PartyServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The NoahParty jobs from the game's entries in NoahPartyUtility, with MainActivity launched as the start launches it. */
@RunWith(RobolectricTestRunner.class)
public class NoahPartyJobTest {

    private PartyServer server;
    private ActivityController<MainActivity> game;

    @Before
    public void launch() throws Exception {
        server = PartyServer.start();
        game = Robolectric.buildActivity(MainActivity.class).setup();
        NoahPartyUtility.setup("client", "secret", "GAME_1"); // as the native game calls it
        NoahParty.setDebugMode(false); // re-reads the host setting, should the SDK have been built before
    }

    @After
    public void close() {
        // Both failure settings are cleared so a test that injected errors or went offline leaves
        // the server answering normally.
        server.failWith(null, 0, 0);
        server.setOffline(false);
        game.close();
    }

    /** Runs a NoahPartyUtility entry and returns the native call it ends in. */
    private static String call(Runnable entry, String nativeMethod) {
        // Clearing the log first keeps await from matching a callback left by an earlier call of
        // the same entry.
        ShadowLog.clear();
        entry.run();
        // The prefix ends in an opening parenthesis so it cannot match a longer method name that
        // starts the same way.
        return NativeLog.await("NoahPartyUtility." + nativeMethod + "(");
    }

    private static String signin() {
        return call(NoahPartyUtility::signin, "native_onSignin");
    }

    @Test
    public void signinReachesTheGame() {
        NoahParty.signout(); // no token kept from an earlier test
        assertTrue(NoahPartyUtility.isInitialized());
        // Status 0 is success; the error test below shows the non-zero statuses.
        assertEquals("NoahPartyUtility.native_onSignin(0)", signin());
    }

    @Test
    public void profileNoticeCountAndTermsReachTheGame() throws Exception {
        signin();
        assertTrue(call(NoahPartyUtility::retrieveProfile, "native_onRetrieveProfile").startsWith("NoahPartyUtility.native_onRetrieveProfile(0, "));
        // The profile's NoahParty id is how the test finds the same account on the server.
        PartyServer.User me = server.user(profile().getNoahPartyId());
        // The count is read first and compared as before + 1, so existing notices do not matter; a
        // friend request from a new user adds one.
        int before = new JSONObject(server.act(me, "/api/notice/count")).getInt("count");
        server.act(server.addUser("Ann"), "/api/friend/request", "square_id", me.squareId);
        assertEquals("NoahPartyUtility.native_onRetrieveNoticeCount(0, " + (before + 1) + ")", call(NoahPartyUtility::retrieveNoticeCount, "native_onRetrieveNoticeCount"));
        assertEquals("NoahPartyUtility.native_onAgreeToTerms(0)", call(NoahPartyUtility::agreeToTerms, "native_onAgreeToTerms"));
        // agreement 1 on the server confirms the agreement was really sent, not only reported
        // back.
        assertEquals(1, new JSONObject(server.act(me, "/api/policies/terms/userstatus")).getInt("agreement"));
    }

    private static NoahPartyUserProfile profile() {
        // A one-element array lets the callback lambda write the result; the loop idles the main
        // looper until it arrives or 10 seconds pass, and returns null on timeout.
        final NoahPartyUserProfile[] profile = {null};
        NoahParty.retrieveProfile((status, data) -> profile[0] = (NoahPartyUserProfile) data);
        long end = System.currentTimeMillis() + 10000;
        while (profile[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return profile[0];
    }

    @Test
    public void playInAPlazaComesBackToTheGame() throws Exception {
        signin();
        PartyServer.User me = server.user(profile().getNoahPartyId());
        // Registers a plaza owned by this user with rule 1 and a minimum of one player; its id is
        // what the result must carry back.
        String plaza = new JSONObject(server.act(me, "/api/hiroba/regist", "hiroba_name", "Evening", "game_id", "GAME_1",
                "rule_id", "1", "min_player_count", "1", "timelimit", "86400", "publish_target", "all")).getString("hiroba_id");

        server.act(me, "/api/policies/terms/agree", "agreement", "1"); // a user who agreed and took a name before
        server.act(me, "/api/userprofile/setting", "nickname", "Bob");

        NoahPartyUtility.openNoahParty(NoahParty.DISPLAY_HIROBA, plaza);
        // openNoahParty starts SquareActivity for a result; the recorded intent builds that
        // activity here and later routes its result back.
        ShadowActivity.IntentForResult request = shadowOf(game.get()).getNextStartedActivityForResult();
        ActivityController<SquareActivity> square = Robolectric.buildActivity(SquareActivity.class, request.intent).setup();
        ViewGroup pager = (ViewGroup) await(square.get(), jp.synotia.sdk.R.id.jp_synotia_sdk_tutorialPager);
        while (pager.isShown()) { // Next on each page, Start on the last: its result comes back through the host
            pager.getChildAt(pager.getChildCount() - 1).findViewById(jp.synotia.sdk.R.id.jp_synotia_sdk_tutorialStartButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View play = await(square.get(), jp.synotia.sdk.R.id.jp_synotia_sdk_plazaDetailPlayButton);
        play.performClick();
        ShadowActivity result = shadowOf(square.get());
        // Robolectric does not deliver activity results by itself, so receiveResult hands the
        // finished activity's code and intent to the game.
        assertTrue(square.get().isFinishing());
        shadowOf(game.get()).receiveResult(request.intent, result.getResultCode(), result.getResultIntent());
        String line = NativeLog.await("NoahPartyUtility.native_onOpenNoahParty(");
        // Besides the 10000 status, the line must name the plaza created above and its rule 1.
        assertTrue(line, line.startsWith("NoahPartyUtility.native_onOpenNoahParty(10000, ") && line.contains("hiroba_id=" + plaza) && line.contains("rule_id=1"));
        square.close();
    }

    /** Idles the main looper until a view with that id is shown; returns it. */
    private static View await(Activity activity, int id) {
        // Waits up to 10 seconds; on timeout the error names the missing view by its resource
        // entry name.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = shown(activity.getWindow().getDecorView(), id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
    }

    private static View shown(View view, int id) {
        // isShown is true only when the view and all its ancestors are visible, so a match inside
        // a hidden page is skipped.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        // Depth-first over children; for a view that is not a ViewGroup the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPartyUriAddsTheFriendItNames() {
        signin();
        PartyServer.User ann = server.addUser("Ann");
        // The invite URI carries Ann's user id and verify code.
        String uri = "g1.party://?t=invite&u=" + ann.userId + "&v=" + ann.verifyCode;
        // true means the party flow took the URI; its work then runs while isBusy is true, so the
        // loop waits up to 10 seconds.
        assertTrue(NoahPartyUtility.tryOpenUri(uri));
        long end = System.currentTimeMillis() + 10000;
        while (NoahPartyUtility.isBusy() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(uri, NoahPartyUtility.getOpenURIScheme());
        // Ann's friend list must now contain this user's NoahParty id.
        assertTrue(server.act(ann, "/api/friend/list", "game_id", "GAME_1").contains(profile().getNoahPartyId()));
    }

    @Test
    public void errorsReachTheGameAsStatus() {
        signin();
        // A 500 with error code 4321 passes that code as the status, and the count is -1 on
        // failure.
        server.failWith("/api/notice/count", 500, 4321);
        assertEquals("NoahPartyUtility.native_onRetrieveNoticeCount(4321, -1)", call(NoahPartyUtility::retrieveNoticeCount, "native_onRetrieveNoticeCount"));
        // A 401 with code 0 becomes status 3, while a 401 with a non-zero code passes that code
        // instead.
        server.failWith("/api/notice/count", 401, 0);
        assertEquals("NoahPartyUtility.native_onRetrieveNoticeCount(3, -1)", call(NoahPartyUtility::retrieveNoticeCount, "native_onRetrieveNoticeCount"));
        server.failWith("/api/notice/count", 401, 1098);
        assertEquals("NoahPartyUtility.native_onRetrieveNoticeCount(1098, -1)", call(NoahPartyUtility::retrieveNoticeCount, "native_onRetrieveNoticeCount"));
        // The injected failure is cleared first, so status 1 here comes from being offline alone.
        server.failWith(null, 0, 0);
        server.setOffline(true);
        assertEquals("NoahPartyUtility.native_onRetrieveNoticeCount(1, -1)", call(NoahPartyUtility::retrieveNoticeCount, "native_onRetrieveNoticeCount"));
        // Offline, a fresh signin also ends in status 1.
        NoahParty.signout();
        assertEquals("NoahPartyUtility.native_onSignin(1)", signin());
    }
}

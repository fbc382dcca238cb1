/*
 * Drives the plaza screens of SquareActivity against PartyServer. It covers opening scenes, the
 * detail screen's join, ranking, approval, invitation and deletion, the my-plazas and everyone
 * lists, the creation wizard and quick play. Plazas are registered directly through the server's
 * regist endpoint, and the screens are opened with SquareScreens.open. Navigation goes through the
 * support fragment manager: top is the fragment in the main layout, and tab and step are the child
 * fragment inside that top view. Confirmation dialogs are SquareAlertDialog fragments pressed
 * through confirm. Results are checked by reading the server's answers as strings or JSON.
 */
package jp.synotia.sdk;

import static jp.synotia.sdk.SquareScreens.click;
import static jp.synotia.sdk.SquareScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import jp.synotia.sdk.server.PartyServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The plaza tab from SquareActivity against the stand-in: lists, creation, detail and quick play. */
@RunWith(RobolectricTestRunner.class)
public class SquarePlazaScreenTest {
    private ActivityController<SquareActivity> square;

    @After
    public void close() {
        SquareScreens.close(square);
    }

    /**
     * Looked up fresh on each call, because pushing a screen changes which fragment sits in the
     * main layout.
     */
    private Fragment top() {
        return square.get().getSupportFragmentManager().findFragmentById(R.id.jp_synotia_sdk_fragmentMainLayout);
    }

    /**
     * Registers a plaza for GAME_1, published to all and owned by the given user, and returns the
     * id the server assigns.
     */
    private static String plazaOf(PartyServer.User admin, String name) throws Exception {
        String body = PartyServer.start().act(admin, "/api/hiroba/regist", "game_id", "GAME_1", "hiroba_name", name,
                "rule_id", "1", "min_player_count", "3", "timelimit", "86400", "publish_target", "all");
        return new org.json.JSONObject(body).getString("hiroba_id");
    }

    /**
     * Presses positive on every SquareAlertDialog fragment that is showing, then settles; with
     * none showing it only settles.
     */
    private void confirm() throws Exception {
        for (Fragment f : square.get().getSupportFragmentManager().getFragments())
            if (f instanceof SquareAlertDialog && ((SquareAlertDialog) f).getDialog().isShowing())
                ((AlertDialog) ((SquareAlertDialog) f).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void medalSceneWithNoScreenOpensThePlazaTop() throws Exception {
        square = SquareScreens.open(SquareManager.SCENE_MEDAL, null, true);
        // A scene that names no particular plaza screen falls back to the plaza top.
        assertTrue(top() instanceof SquarePlazaTopFragment);
    }

    @Test
    public void detailJoinsThePlazaAndShowsTheNewMemberAndMyRank() throws Exception {
        PartyServer server = PartyServer.start();
        // Rule 2 with a minimum of two players, so my joining makes the second member.
        String id = new org.json.JSONObject(server.act(server.addUser("Taro"), "/api/hiroba/regist", "game_id", "GAME_1",
                "hiroba_name", "Taro's park", "rule_id", "2", "min_player_count", "2", "timelimit", "86400", "publish_target", "all"))
                .getString("hiroba_id"); // a raid that starts once I join
        Bundle extra = new Bundle();
        extra.putString("hiroba_id", id);
        square = SquareScreens.open(SquareManager.SCENE_PLAZA_DETAIL, extra, true);
        SquarePlazaDetailFragment detail = (SquarePlazaDetailFragment) top();
        assertEquals("Taro's park", ((TextView) detail.getView().findViewById(R.id.jp_synotia_sdk_plazaDetailNameView)).getText().toString());
        // Join asks for confirmation, so confirm must run before the server records it.
        click(detail.getView(), R.id.jp_synotia_sdk_plazaDetailJoinButton);
        confirm();
        String me = square.get().getUserProfile().getSquareId();
        assertTrue(server.act(server.user(me), "/api/hiroba", "hiroba_id", id).contains("\"user_status\":\"join\""));
        // Read again rather than reusing detail, so the checks see whatever fragment holds the
        // main layout after the join.
        android.view.View view = ((Fragment) top()).getView();
        assertEquals(android.view.View.GONE, view.findViewById(R.id.jp_synotia_sdk_plazaDetailJoinButton).getVisibility());
        click(view, R.id.jp_synotia_sdk_plazaDetailRankingButton);
        // Two rows: the owner and me.
        assertEquals(2, ((ListView) view.findViewById(android.R.id.list)).getAdapter().getCount()); // Taro and me
        assertEquals("Rank 1 of 2, score 0 100000", // the raid's target still to go
                ((TextView) view.findViewById(R.id.jp_synotia_sdk_plazaDetailCaptionView)).getText().toString());
    }

    @Test
    public void myPlazasListTheOnesIJoinedByStatusAndOpenTheDetail() throws Exception {
        PartyServer server = PartyServer.start();
        String id = plazaOf(server.addUser("Jiro"), "Jiro's park");
        square = SquareScreens.open(SquareManager.SCENE_MY_PLAZA, null, true);
        String me = square.get().getUserProfile().getSquareId();
        // Asking to join leaves me waiting, and the Waiting button shows that list, so exactly one
        // row is expected.
        server.act(server.user(me), "/api/hiroba/request", "hiroba_id", id);
        Fragment forMe = top().getChildFragmentManager().findFragmentById(R.id.jp_synotia_sdk_topViewChildFragmentLayout);
        click(forMe.getView(), R.id.jp_synotia_sdk_plazaForMeWaitingButton);
        ListView list = (ListView) forMe.getView().findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        // Stripping non-digits from the detail's id text leaves just the plaza id to compare.
        assertEquals(id, ((TextView) top().getView().findViewById(R.id.jp_synotia_sdk_plazaDetailIdView)).getText().toString().replaceAll("\\D", ""));
    }

    private Fragment tab() {
        return top().getChildFragmentManager().findFragmentById(R.id.jp_synotia_sdk_topViewChildFragmentLayout);
    }

    @Test
    public void everyonesPlazasListWhatTheServerHasAndARowOpensTheDetail() throws Exception {
        String id = plazaOf(PartyServer.start().addUser("Hana"), "Hana's park");
        square = SquareScreens.open(SquareManager.SCENE_PLAZA, null, true);
        ListView list = (ListView) tab().getView().findViewById(android.R.id.list);
        // The list holds whatever plazas the server has, so the row is found by name rather than
        // assumed to be first.
        int row = 0;
        while (!"Hana's park".equals(((TextView) list.getAdapter().getView(row, null, list)
                .findViewById(R.id.jp_synotia_sdk_plazaForEveryoneNameView)).getText().toString())) row++;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle();
        assertEquals(id, ((TextView) top().getView().findViewById(R.id.jp_synotia_sdk_plazaDetailIdView)).getText().toString().replaceAll("\\D", ""));
    }

    private View step() {
        return tab().getView();
    }

    @Test
    public void createWizardRegistersAFriendsPlazaAndMyPlazasShowIt() throws Exception {
        PartyServer server = PartyServer.start();
        square = SquareScreens.open(SquareManager.SCENE_CREATE_PLAZA, null, true);
        // The friendship is made after the wizard opens but before its member step lists friends.
        PartyServer.User me = server.user(square.get().getUserProfile().getSquareId()), friend = server.addUser("Ken");
        server.act(friend, "/api/friend/request", "square_id", me.squareId);
        server.act(me, "/api/friend/approval", "square_id", friend.squareId);
        click(step(), R.id.jp_synotia_sdk_createPlazaSelectLayout2); // friends
        click(step(), R.id.jp_synotia_sdk_createPlazaSelectFeatureButton1);
        click(step(), R.id.jp_synotia_sdk_createPlazaSelectLayout1); // choose the rule
        ListView rules = (ListView) step().findViewById(android.R.id.list);
        // A null view is enough for the rule list's click; picking position 1 is sent as rule_id
        // 3, as the final check shows.
        rules.performItemClick(null, 1, 1); // "Match"
        settle();
        ListView friends = (ListView) step().findViewById(android.R.id.list);
        // Row 0 is the only friend, the one made above.
        friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
        click(step(), R.id.jp_synotia_sdk_createPlazaSelectMembersDecideButton);
        click(step(), R.id.jp_synotia_sdk_createPlazaConfirmDetailButton);
        ((EditText) step().findViewById(R.id.jp_synotia_sdk_createPlazaDetailNameEditView)).setText("Our park");
        click(step(), R.id.jp_synotia_sdk_createPlazaDetailSubmitButton);
        click(step(), R.id.jp_synotia_sdk_createPlazaConfirmSubmitButton);
        // The invited friend finds the plaza under target me with status invite, carrying the
        // chosen name and rule.
        assertTrue(server.act(friend, "/api/hiroba/list", "game_id", "GAME_1", "target", "me", "status", "invite")
                .contains("\"hiroba_name\":\"Our park\",\"rule_id\":\"3\""));
        // After submitting, the wizard ends on my plazas, whose list holds only the new plaza.
        ListView mine = (ListView) step().findViewById(android.R.id.list);
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("Our park", ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.jp_synotia_sdk_plazaForMeNameView)).getText().toString());
    }

    private static PartyServer.User friendOf(PartyServer.User me, String name) throws Exception {
        PartyServer server = PartyServer.start();
        PartyServer.User friend = server.addUser(name);
        server.act(friend, "/api/friend/request", "square_id", me.squareId);
        server.act(me, "/api/friend/approval", "square_id", friend.squareId);
        return friend;
    }

    /** Checks the first row of the member list on screen and presses the footer's left button (OK / approve). */
    private void pickFirstAndConfirm() throws Exception {
        // Uses top() because the member pickers replace the detail screen in the main layout.
        ListView list = (ListView) top().getView().findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(top().getView(), R.id.jp_synotia_sdk_friendEditFooterLeftButton);
    }

    @Test
    public void detailApprovesInvitesAndDeletesMyPlaza() throws Exception {
        PartyServer server = PartyServer.start();
        square = SquareScreens.open(SquareManager.SCENE_MY_PLAZA, null, true);
        PartyServer.User me = server.user(square.get().getUserProfile().getSquareId());
        PartyServer.User asker = friendOf(me, "Aki"), guest = friendOf(me, "Yui");
        // admin_approval 1 keeps join requests waiting for the owner, which gives the Unapproved
        // button a request to show.
        String id = new org.json.JSONObject(server.act(me, "/api/hiroba/regist", "game_id", "GAME_1", "hiroba_name", "Ask first",
                "rule_id", "1", "min_player_count", "6", "max_player_count", "10", "timelimit", "86400", "publish_target", "friend",
                "admin_approval", "1")).getString("hiroba_id");
        server.act(asker, "/api/hiroba/request", "hiroba_id", id);
        click(tab().getView(), R.id.jp_synotia_sdk_plazaForMeWaitingButton);
        ListView mine = (ListView) tab().getView().findViewById(android.R.id.list);
        mine.performItemClick(mine.getAdapter().getView(0, null, mine), 0, 0);
        settle();
        click(top().getView(), R.id.jp_synotia_sdk_plazaDetailUnapprovedButton);
        pickFirstAndConfirm(); // Aki
        click(top().getView(), R.id.jp_synotia_sdk_plazaDetailInviteButton);
        // The invite picker lists friends who are not yet in the plaza; after the first friend's
        // approval only the second is left, so row 0 is that friend.
        pickFirstAndConfirm(); // Yui, the one friend not yet in
        String detail = server.act(me, "/api/hiroba", "hiroba_id", id);
        // Approval clears has_unapproved and adds the requester as a member.
        assertTrue(detail.contains("\"has_unapproved\":0") && detail.contains("\"username\":\"Aki\""));
        assertTrue(server.act(guest, "/api/hiroba/list", "game_id", "GAME_1", "target", "me", "status", "invite").contains(id));
        click(top().getView(), R.id.jp_synotia_sdk_plazaDetailDeleteButton);
        confirm();
        // Once the plaza is deleted, the server answers the detail query with that code instead of
        // the plaza, and the screen returns to the plaza top.
        assertTrue(server.act(me, "/api/hiroba", "hiroba_id", id).contains("4017"));
        assertTrue(top() instanceof SquarePlazaTopFragment);
    }

    @Test
    public void quickPlayJoinsWithTheLocationWaitsForTheMembersAndOffersPlay() throws Exception {
        PartyServer server = PartyServer.start();
        PartyServer.User rival = server.addUser("Rin");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted before opening so quick play can read a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        square = SquareScreens.open(SquareManager.SCENE_QUICK_PLAY, null, true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The same position is pushed to every enabled provider, whichever one the screen listens
        // to.
        for (String provider : lm.getProviders(true)) {
            Location here = new Location(provider);
            here.setLatitude(35.68); here.setLongitude(139.76);
            shadowOf(lm).simulateLocation(here);
        }
        // The short wait applies while the rival's join creates the plaza; it is raised again
        // before my join.
        server.setQuickWait(5000); // time enough for my join, short for the test
        String id = new org.json.JSONObject(server.act(rival, "/api/hiroba/quick/join", "game_id", "GAME_1", "icon", "5")).getString("hiroba_id");
        server.setQuickWait(60_000);
        // Button 3 chooses icon 3, which the server's player list then shows for me.
        click(top().getView(), R.id.jp_synotia_sdk_quickPlaySelectButton3);
        assertTrue(server.act(rival, "/api/hiroba/quick/playerlist", "hiroba_id", id).contains("\"icon\":\"3\""));
        View waiting = top().getView();
        // Two members: the rival and me.
        assertEquals(2, ((ListView) waiting.findViewById(R.id.jp_synotia_sdk_quickPlayWaitingMemberListView)).getAdapter().getCount());
        // Runs up to 40 rounds, each sleeping 0.3 s of real time and advancing the looper 3 s,
        // about 12 s of wall time in all, until the Play button appears after the 5 s wait has run
        // out.
        for (int i = 0; i < 40 && waiting.findViewById(R.id.jp_synotia_sdk_quickPlayWaitingPlayButton).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(300); // the countdown runs on the wall clock, the polls on the looper's
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            settle();
        }
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.jp_synotia_sdk_quickPlayWaitingPlayButton).getVisibility());
    }
}

package jp.synotia.sdk;

import static jp.synotia.sdk.SquareScreens.answer;
import static jp.synotia.sdk.SquareScreens.click;
import static jp.synotia.sdk.SquareScreens.row;
import static jp.synotia.sdk.SquareScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import jp.synotia.sdk.server.PartyServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The friends and notices screens of SquareActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SquareFriendScreenTest {
    private ActivityController<SquareActivity> c;

    @After
    public void close() {
        SquareScreens.close(c);
    }

    @Test
    public void friendListShowsTheGuideThenAcceptsARequestThroughTheThreeButtonDialog() throws Exception {
        PartyServer.User me = SquareScreens.newUser(true);
        PartyServer server = PartyServer.start();
        PartyServer.User ann = server.addUser("Ann");
        server.act(ann, "/api/friend/request", "square_id", me.squareId);
        SquareManager.getInstance(RuntimeEnvironment.getApplication()).pref().setShownGuideFriend(false);
        c = SquareScreens.show(NoahParty.DISPLAY_FRIENDS, null);
        SquareActivity a = c.get();
        Dialog guide = ShadowDialog.getLatestDialog();
        click(guide.findViewById(android.R.id.content), R.id.jp_synotia_sdk_tutorialCloseButton);

        row(a, "Ann").findViewById(R.id.jp_synotia_sdk_playStateButtonLayout).performClick();
        answer(AlertDialog.BUTTON_POSITIVE); // Accept
        assertTrue(server.act(ann, "/api/friend/list").contains(me.squareId));
        ListView list = a.findViewById(android.R.id.list);
        assertEquals("Friends", ((TextView) list.getChildAt(2)).getText().toString()); // no request caption
        assertFalse(guide.isShowing());
        assertEquals(true, server.act(me, "/api/tutorial/guide").contains("\"disp_guide_friend\":1"));
    }

    @Test
    public void noticeOfAFriendRequestOpensItsDetailWhereItIsRejected() throws Exception {
        PartyServer.User me = SquareScreens.newUser(true);
        PartyServer server = PartyServer.start();
        PartyServer.User dan = server.addUser("Dan");
        server.act(dan, "/api/friend/request", "square_id", me.squareId);
        c = SquareScreens.show(NoahParty.DISPLAY_NOTICE, null);
        SquareActivity a = c.get();

        ListView list = a.findViewById(android.R.id.list);
        list.performItemClick(row(a, "Dan: friend request"), 0, 0);
        settle();
        assertEquals("Dan: friend request",
                ((TextView) a.findViewById(R.id.jp_synotia_sdk_friendRequestMessageView)).getText().toString());
        click(a.findViewById(android.R.id.content), R.id.jp_synotia_sdk_friendRequestRejectButton);
        assertFalse(server.act(me, "/api/friend/list/approval").contains(dan.squareId));
        assertTrue(row(a, "Dan: friend request") != null); // back on the list
        assertFalse(server.act(me, "/api/friend/list").contains(dan.squareId));
    }
}

package jp.synotia.sdk;

import static jp.synotia.sdk.SquareScreenHost.answer;
import static jp.synotia.sdk.SquareScreenHost.await;
import static jp.synotia.sdk.SquareScreenHost.click;
import static jp.synotia.sdk.SquareScreenHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
    public void close() throws InterruptedException {
        SquareScreenHost.close(c);
    }

    @Test
    public void friendListShowsTheGuideThenAcceptsARequestThroughTheThreeButtonDialog() throws Exception {
        PartyServer.User me = SquareScreenHost.signIn();
        PartyServer server = SquareScreenHost.server;
        PartyServer.User ann = server.addUser("Ann");
        server.act(ann, "/api/friend/request", "square_id", me.squareId);
        server.act(me, "/api/tutorial/guide/update", "disp_guide_friend", "0");
        SquareManager.getInstance(RuntimeEnvironment.getApplication()).pref().setShownGuideFriend(false);
        c = SquareScreenHost.open(NoahParty.DISPLAY_FRIENDS);
        SquareActivity a = c.get();
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.jp_synotia_sdk_tutorialCloseButton).performClick();
        await(() -> row(a, "Ann") != null);

        row(a, "Ann").findViewById(R.id.jp_synotia_sdk_playStateButtonLayout).performClick();
        answer(AlertDialog.BUTTON_POSITIVE); // Accept
        await(() -> server.act(ann, "/api/friend/list").contains(me.squareId));
        ListView list = a.findViewById(android.R.id.list);
        await(() -> "Friends".equals(((TextView) list.getChildAt(2)).getText().toString())); // no request caption
        assertFalse(guide.isShowing());
        assertEquals(true, server.act(me, "/api/tutorial/guide").contains("\"disp_guide_friend\":1"));
    }

    @Test
    public void noticeOfAFriendRequestOpensItsDetailWhereItIsRejected() throws Exception {
        PartyServer.User me = SquareScreenHost.signIn();
        PartyServer server = SquareScreenHost.server;
        PartyServer.User dan = server.addUser("Dan");
        server.act(dan, "/api/friend/request", "square_id", me.squareId);
        c = SquareScreenHost.open(NoahParty.DISPLAY_NOTICE);
        SquareActivity a = c.get();
        await(() -> row(a, "Dan: friend request") != null);

        ListView list = a.findViewById(android.R.id.list);
        list.performItemClick(row(a, "Dan: friend request"), 0, 0);
        await(() -> a.findViewById(R.id.jp_synotia_sdk_friendRequestRejectButton) != null);
        assertEquals("Dan: friend request",
                ((TextView) a.findViewById(R.id.jp_synotia_sdk_friendRequestMessageView)).getText().toString());
        click(a, R.id.jp_synotia_sdk_friendRequestRejectButton);
        await(() -> !server.act(me, "/api/friend/list/approval").contains(dan.squareId));
        await(() -> row(a, "Dan: friend request") != null); // back on the list
        assertFalse(server.act(me, "/api/friend/list").contains(dan.squareId));
    }
}

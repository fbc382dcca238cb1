/*
 * Runs SquareActivity's friends, notices and add-friend screens under Robolectric against
 * PartyServer, using the SquareScreens helpers. show opens a screen, click and row find and press
 * views, answer presses a button on the current dialog, and settle lets pending work finish. Each
 * test creates its own user and seeds the other users' actions through server.act. It then taps
 * through the screen and checks the server's state with the same act calls. The phone test also
 * grants the contacts permission and installs an address-book provider so the upload has data to
 * read.
 */
package jp.synotia.sdk;

import static jp.synotia.sdk.SquareScreens.answer;
import static jp.synotia.sdk.SquareScreens.click;
import static jp.synotia.sdk.SquareScreens.row;
import static jp.synotia.sdk.SquareScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.PuyoTouch.UiJobTest;

import jp.synotia.sdk.server.PartyServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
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
        // A pending incoming request is what gives the row its accept button in the play-state
        // layout.
        server.act(ann, "/api/friend/request", "square_id", me.squareId);
        // Cleared so the friends screen shows its guide dialog on opening; the test closes that
        // dialog first.
        SquareManager.getInstance(RuntimeEnvironment.getApplication()).pref().setShownGuideFriend(false);
        c = SquareScreens.show(NoahParty.DISPLAY_FRIENDS, null);
        SquareActivity a = c.get();
        Dialog guide = ShadowDialog.getLatestDialog();
        click(guide.findViewById(android.R.id.content), R.id.jp_synotia_sdk_tutorialCloseButton);

        row(a, "Ann").findViewById(R.id.jp_synotia_sdk_playStateButtonLayout).performClick();
        // After acceptance, the requester's own friend list on the server includes me.
        answer(AlertDialog.BUTTON_POSITIVE); // Accept
        assertTrue(server.act(ann, "/api/friend/list").contains(me.squareId));
        ListView list = a.findViewById(android.R.id.list);
        // With no request pending, the third list child is the plain Friends caption rather than a
        // request caption.
        assertEquals("Friends", ((TextView) list.getChildAt(2)).getText().toString()); // no request caption
        assertFalse(guide.isShowing());
        // Closing the guide is reported to the server, which then marks the friend guide as shown.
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
        // Opening a notice row loads its detail screen asynchronously, so settle runs before the
        // detail is read.
        list.performItemClick(row(a, "Dan: friend request"), 0, 0);
        settle();
        assertEquals("Dan: friend request",
                ((TextView) a.findViewById(R.id.jp_synotia_sdk_friendRequestMessageView)).getText().toString());
        click(a.findViewById(android.R.id.content), R.id.jp_synotia_sdk_friendRequestRejectButton);
        // Rejecting removes the request from the approval list without adding a friendship.
        assertFalse(server.act(me, "/api/friend/list/approval").contains(dan.squareId));
        assertTrue(row(a, "Dan: friend request") != null); // back on the list
        assertFalse(server.act(me, "/api/friend/list").contains(dan.squareId));
    }

    /** The phone's address book as the contacts provider serves its data rows: one contact with a phone number. */
    public static class Book extends UiJobTest.Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, and the one row is returned for every query
            // whatever its selection.
            MatrixCursor cursor = new MatrixCursor(projection); // contact_id, display_name, mimetype, data1
            cursor.addRow(new Object[] {1, "Ann", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+81 90-1111-2222"});
            return cursor;
        }
    }

    /**
     * Reads the flag straight from the server, independent of anything the screen has cached.
     */
    private static int registeredPhone(PartyServer.User u) throws Exception {
        return new JSONObject(PartyServer.start().act(u, "/api/userprofile")).getInt("regist_phone_number");
    }

    @Test
    public void phoneNumberRegistersWithTheSmsCodeFindsFriendsInTheAddressBookAndIsDeleted() throws Exception {
        PartyServer.User me = SquareScreens.newUser(true);
        PartyServer server = PartyServer.start();
        PartyServer.User ann = server.addUser("Ann"); // registered her number from her own phone
        byte[] iv = new byte[16];
        server.act(ann, "/api/tel/regist", "country_number", "81", "iv", Base64.encodeToString(iv, Base64.NO_WRAP),
                "phone_number", SquareUtil.encrypt("09011112222".getBytes(), iv, "YOUR_32_BYTE_ENCRYPTION_KEY_HERE".getBytes()));
        // The second user's activation code is read from the SMS the server recorded for her full
        // number and stripped to digits, so her number counts as registered before the address
        // book is sent.
        server.act(ann, "/api/tel/activate", "activate_cd", server.lastSms("819011112222").replaceAll("\\D", ""));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildContentProvider(Book.class).create(ContactsContract.AUTHORITY);

        c = SquareScreens.show(NoahParty.DISPLAY_INVITE, null); // add friend, whose first visit offers to register a number
        SquareActivity a = c.get();
        View screen = a.findViewById(android.R.id.content);
        // On its first visit the add-friend screen offers to register a number; the positive
        // button opens the registration form.
        answer(AlertDialog.BUTTON_POSITIVE);
        ((EditText) a.findViewById(R.id.jp_synotia_sdk_registerPhoneNumberEdit)).setText("09055501234");
        ((CheckBox) a.findViewById(R.id.jp_synotia_sdk_registerPhoneNumberPrivacyPolicyCheckBox)).setChecked(true);
        click(screen, R.id.jp_synotia_sdk_registerPhoneNumberRegisterButton);
        // The SMS record is keyed by country code plus the number without its leading zero: 81 and
        // 09055501234 give 819055501234.
        String code = server.lastSms("819055501234").replaceAll("\\D", "");
        EditText codeEdit = a.findViewById(R.id.jp_synotia_sdk_smsAuthenticateNumberEdit);
        // Picks six digits that differ from the real code, so the first attempt is always wrong.
        codeEdit.setText(code.equals("123456") ? "654321" : "123456");
        click(screen, R.id.jp_synotia_sdk_smsAuthenticateButton);
        assertEquals("The authentication number is wrong.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A wrong code leaves the number unregistered, and its error dialog has to be dismissed
        // before the retry.
        assertEquals(0, registeredPhone(me));
        answer(AlertDialog.BUTTON_POSITIVE);
        codeEdit.setText(code);
        click(screen, R.id.jp_synotia_sdk_smsAuthenticateButton);
        answer(AlertDialog.BUTTON_POSITIVE); // registered: back on add friend
        assertEquals(1, registeredPhone(me));

        click(screen, R.id.jp_synotia_sdk_addFriendAddFromContactsButton);
        // The contact's number "+81 90-1111-2222" is the one the second user registered, so
        // sending the address book makes her a friend.
        answer(AlertDialog.BUTTON_POSITIVE); // send the address book
        assertTrue(server.act(me, "/api/friend/list").contains(ann.squareId));

        // The add-friend activity is torn down before the Other scene opens, and c is reassigned
        // so the @After hook closes the new one.
        c.pause().stop().destroy();
        c = SquareScreens.show(SquareManager.SCENE_OTHER, null);
        screen = c.get().findViewById(android.R.id.content);
        click(screen, R.id.jp_synotia_sdk_otherMyroomButton);
        click(screen, R.id.jp_synotia_sdk_myroomPhoneNumberButton); // registered: the screen offers to delete
        click(screen, R.id.jp_synotia_sdk_registerPhoneNumberUnregisterButton);
        // Unregistering waits for this confirmation, and only then does the server flag return to
        // 0.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, registeredPhone(me));
    }
}

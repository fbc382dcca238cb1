package jp.synotia.sdk;

import static jp.synotia.sdk.SquareScreens.click;
import static jp.synotia.sdk.SquareScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import jp.synotia.sdk.server.PartyServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The first start of SquareActivity: terms, tutorial, first nickname, then the start-up popup over the plazas. */
@RunWith(RobolectricTestRunner.class)
public class SquareStartupScreenTest {
    private ActivityController<SquareActivity> square;

    @After
    public void close() throws Exception {
        // The square field is null if open threw before assigning it; close then still destroys
        // the host and clears both managers' stored login.
        SquareScreens.close(square);
        PartyServer.start().clearPopups();
    }

    private Fragment top() {
        // The fragment now in the main layout; the test follows the screen sequence through it.
        return square.get().getSupportFragmentManager().findFragmentById(R.id.jp_synotia_sdk_fragmentMainLayout);
    }

    @Test
    public void newUserAgreesWalksTheTutorialNamesHimselfAndSeesThePopup() throws Exception {
        PartyServer server = PartyServer.start();
        server.addPopup("GAME_1", "http://127.0.0.1/news");
        // With returning false, nothing is agreed, named or shown yet, so the terms dialog opens
        // first.
        square = SquareScreens.open(NoahParty.DISPLAY_HIROBA_LIST, null, false);
        SquareAlertDialog terms = (SquareAlertDialog) square.get().getSupportFragmentManager().getFragments().get(0);
        ((AlertDialog) terms.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A bare performClick rather than the click helper, so settle is called here by hand.
        settle();
        ViewGroup pager = (ViewGroup) top().getView().findViewById(R.id.jp_synotia_sdk_tutorialPager);
        click(top().getView(), R.id.jp_synotia_sdk_tutorialLoginButton);
        // The login button leaves the tutorial on top and only starts an ACTION_VIEW intent, read
        // here from the activity's started activities.
        Intent browser = shadowOf(square.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(server.base));
        while (top() instanceof SquareTutorialFragment) { // Next on each page, Start on the last
            pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.jp_synotia_sdk_tutorialStartButton).performClick();
            settle();
        }
        View input = top().getView();
        EditText name = (EditText) input.findViewById(R.id.jp_synotia_sdk_otherNameEditView);
        name.setText("   ");
        click(input, R.id.jp_synotia_sdk_otherNameButton); // blank once trimmed: nothing is sent
        // Still on the input fragment, since the blank name was not sent.
        assertTrue(top() instanceof SquareInputFragment);
        PartyServer.User me = server.user(square.get().getUserProfile().getSquareId());
        // The server gives a new user an empty nickname until one is set.
        assertEquals("", me.nickname);
        name.setText("Hanako");
        click(input, R.id.jp_synotia_sdk_otherNameButton);
        // The same User object is read again, so the server updates it in place.
        assertEquals("Hanako", me.nickname);
        // Agreement reaches the server only from the terms dialog's positive button pressed
        // earlier.
        assertTrue(server.act(me, "/api/policies/terms/userstatus").contains("\"agreement\":1"));
        assertTrue(top() instanceof SquarePlazaTopFragment);

        // The popup dialog is taken as the second fragment in the manager's list.
        SquarePopupDialog popup = (SquarePopupDialog) square.get().getSupportFragmentManager().getFragments().get(1);
        android.app.Dialog window = popup.getDialog();
        assertTrue(window.isShowing());
        ViewGroup content = (ViewGroup) window.findViewById(R.id.jp_synotia_sdk_popupContentLayout);
        assertTrue(content.getChildAt(0) instanceof SquarePopupImageView);
        window.findViewById(R.id.jp_synotia_sdk_popupContentCheckBox).performClick(); // not again today
        click(window.findViewById(android.R.id.content), R.id.jp_synotia_sdk_popupCloseButton);
        assertFalse(window.isShowing());
        // With the box checked before closing, the server's open-timing popup list for this user
        // is the empty JSON array.
        assertEquals("[]", server.act(me, "/api/popup", "game_id", "GAME_1", "disp_timing", "open"));
    }
}

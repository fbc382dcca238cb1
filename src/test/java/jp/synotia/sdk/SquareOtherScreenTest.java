/*
 * Covers the my-room path of SquareActivity's Other tab against PartyServer. The tests cover
 * uploading a picked image as the icon, sending an edited nickname when the screen pauses, and a
 * web login that hands control back to MainActivity. Each test checks the server's state through
 * act calls and checks that the activity's cached profile matches what was sent.
 */
package jp.synotia.sdk;

import static jp.synotia.sdk.SquareScreens.click;
import static jp.synotia.sdk.SquareScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.calvotor.PuyoTouch.MainActivity;
import com.calvotor.PuyoTouch.NoahPartyUtility;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.synotia.sdk.server.PartyServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Other tab of SquareActivity (my room) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SquareOtherScreenTest {
    private ActivityController<SquareActivity> c;

    @After
    public void close() {
        SquareScreens.close(c);
    }

    /**
     * Reads the icon URL the server currently holds for the user, bypassing the screen's own copy.
     */
    private static String icon(PartyServer.User u) throws Exception {
        return new JSONObject(PartyServer.start().act(u, "/api/userprofile")).getString("icon");
    }

    @Test
    public void myRoomFromTheOtherTabUploadsThePickedIcon() throws Exception {
        PartyServer.User me = SquareScreens.newUser(true);
        String before = icon(me);
        c = SquareScreens.show(SquareManager.SCENE_OTHER, null);
        SquareActivity a = c.get();
        View screen = a.findViewById(android.R.id.content);
        click(screen, R.id.jp_synotia_sdk_otherMyroomButton);
        assertEquals("Me", ((TextView) a.findViewById(R.id.jp_synotia_sdk_myroomProfileNameView)).getText().toString());

        click(screen, R.id.jp_synotia_sdk_myroomProfileIconEditButton);
        // The edit button starts an activity to pick an image; the test captures that intent and
        // answers it itself.
        Intent pick = shadowOf(a).getNextStartedActivity();
        Uri picture = Uri.parse("content://media/external/images/1");
        // The stream registered for this URI supplies the image bytes, here only a PNG signature.
        shadowOf(a.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] {(byte) 0x89, 'P', 'N', 'G'}));
        // Returning RESULT_OK with the picked URI starts the upload, which settle then lets
        // finish.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setDataAndType(picture, "image/png"));
        settle();
        assertNotEquals(before, icon(me));
        assertEquals(icon(me), a.getUserProfile().getIconUrl()); // what the screens show from now on
    }

    @Test
    public void theProfileScreenSendsAnEditedNameWhenItPauses() throws Exception {
        PartyServer.User me = SquareScreens.newUser(true);
        c = SquareScreens.show(SquareManager.SCENE_OTHER, null);
        c.get().requestPushFragment(new SquareUserSettingFragment());
        settle();
        ((TextView) c.get().findViewById(R.id.jp_synotia_sdk_otherProfileNameEditView)).setText("Renamed");
        // The name is sent when the screen pauses, not when the text changes; settle lets that
        // request complete.
        c.pause();
        settle();
        assertEquals("Renamed", me.nickname);
        assertEquals("Renamed", c.get().getUserProfile().getNickName());
    }

    @Test
    public void myRoomLoginGoesThroughTheBrowserAndComesBackToTheGameLoggedIn() throws Exception {
        SquareScreens.newUser(true);
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        NoahPartyUtility.setup("client", "secret", "GAME_1"); // as the native game calls it
        c = SquareScreens.show(SquareManager.SCENE_OTHER, null);
        View screen = c.get().findViewById(android.R.id.content);
        click(screen, R.id.jp_synotia_sdk_otherMyroomButton);
        click(screen, R.id.jp_synotia_sdk_myroomLoginButton);

        // The browser's part: the login page sends it back to the game's link, which Android resolves to MainActivity.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(c.get()).getNextStartedActivity().getDataString()).openConnection();
        // Redirects are not followed so that the Location header, which holds the game's link, can
        // be read directly.
        page.setInstanceFollowRedirects(false);
        // With CATEGORY_BROWSABLE added, only activities whose filters declare that category can
        // match, as when a browser follows the link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(MainActivity.class.getName(), c.get().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Delivering the link to the running game completes the login; settle lets the network
        // work that follows finish.
        game.newIntent(link);
        settle();
        assertFalse(NoahPartyUtility.isBusy());
        assertEquals(2, SquareLoginManager.getInstance(c.get()).getCurrentLoginType()); // logged in through the web
        // The game activity is torn down here because the @After hook closes only the Square
        // controller.
        game.pause().stop().destroy();
    }
}

package jp.synotia.sdk;

import static jp.synotia.sdk.SquareScreens.click;
import static jp.synotia.sdk.SquareScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayInputStream;

import jp.synotia.sdk.server.PartyServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        Intent pick = shadowOf(a).getNextStartedActivity();
        Uri picture = Uri.parse("content://media/external/images/1");
        shadowOf(a.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] {(byte) 0x89, 'P', 'N', 'G'}));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setDataAndType(picture, "image/png"));
        settle();
        assertNotEquals(before, icon(me));
        assertEquals(icon(me), a.getUserProfile().getIconUrl()); // what the screens show from now on
    }
}

package jp.synotia.sdk;

import static jp.synotia.sdk.SquareScreenHost.await;
import static jp.synotia.sdk.SquareScreenHost.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.io.ByteArrayInputStream;

import jp.synotia.sdk.server.PartyServer;

import org.json.JSONException;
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
    public void close() throws InterruptedException {
        SquareScreenHost.close(c);
    }

    private static String icon(PartyServer.User u) {
        try {
            return new JSONObject(SquareScreenHost.server.act(u, "/api/userprofile")).getString("icon");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void myRoomFromTheOtherTabUploadsThePickedIcon() throws Exception {
        PartyServer.User me = SquareScreenHost.signIn();
        String before = icon(me);
        c = SquareScreenHost.open(SquareManager.SCENE_OTHER);
        SquareActivity a = c.get();
        click(a, R.id.jp_synotia_sdk_otherMyroomButton);
        await(() -> a.findViewById(R.id.jp_synotia_sdk_myroomProfileIconEditButton) != null);
        assertEquals("Me", ((TextView) a.findViewById(R.id.jp_synotia_sdk_myroomProfileNameView)).getText().toString());

        click(a, R.id.jp_synotia_sdk_myroomProfileIconEditButton);
        Intent pick = shadowOf(a).getNextStartedActivity();
        Uri picture = Uri.parse("content://media/external/images/1");
        shadowOf(a.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] {(byte) 0x89, 'P', 'N', 'G'}));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setDataAndType(picture, "image/png"));
        await(() -> !icon(me).equals(before));
        await(() -> icon(me).equals(a.getUserProfile().getIconUrl())); // what the screens show from now on
    }
}

package jp.synotia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import jp.synotia.sdk.server.PartyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's anonymous login chain against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SigninStandInTest {

    private static int signin() throws InterruptedException {
        final int[] status = {-100};
        NoahParty.signin(new NoahParty.OnSigninListener() {
            @Override public void onSignin(int code) {
                status[0] = code;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (status[0] == -100 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return status[0];
    }

    @Test
    public void signinFailsWithoutNetworkThenLogsInThroughUidCheckdeviceAuthorizeToken() throws Exception {
        PartyServer server = PartyServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoahParty.setup(activity, "client", "key", "GAME_1");
        SquareNetwork.getInstance(activity).changeHost(false); // re-reads the host setting
        server.setOffline(true);
        try {
            assertEquals(1, signin());
        } finally {
            server.setOffline(false);
        }
        assertEquals(0, signin());
        assertTrue(SquareLoginManager.getInstance(activity).isAccessTokenValid());
    }
}

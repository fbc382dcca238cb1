/*
 * Tests push registration and the FOX conversion log using a plain Activity rather than
 * MainActivity. activityWithPlayServices sets the activity up first and registers an enabled gms
 * package only when asked. In the push tests, the sender id is set before create; with the package
 * present, create returns true and a registration callback reaches NativeLog, and without it,
 * create returns false and a dialog is shown. The FOX test checks the first log line under the
 * "appAdForce" tag.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServicesJobTest {
    private static Activity activityWithPlayServices(boolean installed) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.google.android.gms";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.enabled = true;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        return activity;
    }

    @Test
    public void pushRegistrationIdReachesTheGame() {
        // The sender id is set before create, which registers with it.
        PushNotificationanager.setSenderID("1234");
        assertTrue(PushNotificationanager.create(activityWithPlayServices(true)));
        // Waiting on the shared "callback_" prefix catches whichever callback comes first. Passing
        // the line as the failure message shows which callback it was if it is not the
        // registration one.
        String line = NativeLog.await("PushNotificationanager.callback_");
        assertTrue(line, line.startsWith("PushNotificationanager.callback_EnableRegistrationID("));
    }

    @Test
    public void pushWithoutPlayServicesShowsTheRepairDialogAndDoesNotRegister() {
        PushNotificationanager.setSenderID("1234");
        assertFalse(PushNotificationanager.create(activityWithPlayServices(false)));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void foxLtvConversionCarriesItsParameters() {
        FOX fox = new FOX(activityWithPlayServices(false));
        fox.addParam(fox.getPriceId(), 120);
        fox.addParam(fox.getSkuId(), "gem10");
        fox.sendLtvConversion(5, "user1");
        // The conversion id 5, the user id and both added parameters must appear in the first log
        // line under that tag.
        assertEquals("ltv 5 uid=user1 {_price=120, _sku=gem10}",
                ShadowLog.getLogsForTag("appAdForce").get(0).msg);
    }
}

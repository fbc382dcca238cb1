/*
 * Checks that a push broadcast becomes a notification, that a local notification queued through
 * LocalNotificationManager fires or is cancelled, and that a tap leads to MainActivity.
 * Robolectric does not run started services by itself, so helpers take the recorded service intent
 * and build the service by hand: handlePush for GCMIntentService and startLocal for
 * LocalNotificationService. Notifications are read from the shadow NotificationManager;
 * awaitNotification polls it while idling the main looper. The @After hook clears the static
 * pending list and destroys any service or activity a test created.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

/** Push messages and local notifications becoming notifications, and a tap reaching the game. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Android starting the service that the recorded intent names. */
    private static Intent startedService(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService consumes the next recorded start, and the class check fails if a
        // different service was started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The push service handling what the receiver handed it. */
    private static void handlePush() {
        Intent started = startedService(GCMIntentService.class);
        // onHandleIntent is called directly, so it runs on the test thread instead of the
        // IntentService worker thread.
        Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
    }

    private ServiceController<LocalNotificationService> startLocal() {
        // startCommand(0, 1) delivers onStartCommand with flags 0 and start id 1; the controller
        // is kept in local so the @After hook can destroy it.
        return local = Robolectric.buildService(LocalNotificationService.class,
                startedService(LocalNotificationService.class)).create().startCommand(0, 1);
    }

    /** Waits for the notification with this id, idling the main looper. */
    private static Notification awaitNotification(int id, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification n = notifications().getNotification(id);
            if (n != null) return n;
            // Sleeps 50 ms between polls and returns null once the time runs out.
            Thread.sleep(50);
        }
        return null;
    }

    /** Android delivering a push to the manifest's receiver. */
    private static void push(Intent message) {
        // The action and category are set here, so callers pass only the message extras.
        RuntimeEnvironment.getApplication().sendBroadcast(message
                .setAction("com.google.android.c2dm.intent.RECEIVE").addCategory("com.calvotor.PuyoTouch"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ServiceController<LocalNotificationService> local;

    @After
    public void clearPending() {
        // pendingNotifications is static, so an entry left by one test would otherwise reach the
        // next.
        LocalNotificationService.pendingNotifications.clear();
        if (local != null) local.destroy(); // as Android does after stopSelf
        if (launched != null) launched.pause().stop().destroy();
    }

    private ActivityController<MainActivity> launched;

    private ActivityController<MainActivity> game() {
        return launched = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void pushBecomesANotificationWhoseTapReachesPnote() {
        ActivityController<MainActivity> game = game();
        // The badge extra arrives as the string "3" and becomes notification number 3; mid travels
        // in the tap intent.
        push(new Intent().putExtra("alert", "New stage").putExtra("badge", "3").putExtra("mid", "m42"));

        Notification shown = notifications().getNotification(GcmBroadcastReceiver.NOTIFICATION_KIND);
        assertEquals("New stage", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(3, shown.number);

        handlePush();
        // The latest wake lock must be released once the service has handled the push.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Delivering the tap intent to the running game hands its mid to Pnote.
        game.newIntent(tap);
        assertEquals("m42", Pnote.GetMID());
        Pnote.ClearMID();
        assertEquals("", Pnote.GetMID());
    }

    @Test
    public void silentPushAndAPushWithoutExtras() {
        // content-available marks a silent push: the text is a timestamped notice, and with no
        // badge the number is 0.
        push(new Intent().putExtra("content-available", "1"));
        Notification shown = notifications().getNotification(GcmBroadcastReceiver.NOTIFICATION_KIND);
        assertTrue(shown.extras.getString(Notification.EXTRA_TEXT).startsWith("Receive Silent Noti at "));
        assertEquals(0, shown.number);
        handlePush();
        // Without a badge extra the number is 0 as well.
        push(new Intent().putExtra("alert", "No badge"));
        assertEquals(0, notifications().getNotification(GcmBroadcastReceiver.NOTIFICATION_KIND).number);
        // A message with no extras is read as nothing and the intent is completed.
        Robolectric.buildService(GCMIntentService.class).create().get().onHandleIntent(new Intent().putExtras(new Bundle()));
    }

    @Test
    public void localNotificationFiresWhenItsTimeComes() throws Exception {
        MainActivity game = game().get();
        // The sound file is written into app storage first, and a non-empty file confirms it.
        LocalNotificationService.PrepareNotificationSound(game);
        assertTrue(game.getFileStreamPath(LocalNotificationService.SOUND_FILE_NAME).length() > 0);

        // The last argument is the notification id that awaitNotification looks up.
        LocalNotificationManager.StartNotification(game, 0, "Your hearts are full", 5);
        ServiceController<LocalNotificationService> service = startLocal();
        Notification shown = awaitNotification(5, 5000);
        assertEquals("Your hearts are full", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The service stops itself once the notification is posted.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void cancelledNotificationNeverFires() throws Exception {
        MainActivity game = game().get();
        LocalNotificationManager.StartNotification(game, 500, "Cancelled", 6);
        ServiceController<LocalNotificationService> service = startLocal();
        // Cancelling id 6 after the service starts keeps it from posting during the 1.5 second
        // wait, and the service still stops itself.
        LocalNotificationManager.CancelNotification(game, 6);
        assertNull(awaitNotification(6, 1500));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}

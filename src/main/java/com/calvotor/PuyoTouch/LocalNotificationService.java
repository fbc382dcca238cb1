/*
 * Holds pending local notifications in a static list keyed by uniqueKey, and posts status-bar
 * notifications for them or for push messages. addOrUpdateNotification keeps at most one entry per
 * key, the cancel methods remove entries, and each service start launches a
 * NotificationExpiryThread with this service. The running service is published through a static
 * instance, set in onCreate and cleared in onDestroy, which callers test to learn whether it runs.
 * Notifications play a sound file that PrepareNotificationSound copies out of the assets
 * beforehand.
 */
package com.calvotor.PuyoTouch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("WorldReadableFiles") 
@KeepName
public class LocalNotificationService extends Service {

  @KeepName
  static class NotificationInfo {
	  /**
	   * Holds the application context rather than the activity, so an entry does not keep the
	   * activity alive.
	   */
	  public Context    context     = null;
	  public int   uniqueKey   = 0;
	  public long  triggerTime = 0;
	  public String message;

	  @KeepName
	  public NotificationInfo(Activity activity, int uniqueKey, String message, long triggerTime) {
		  this.context = activity.getApplicationContext();
		  this.uniqueKey = uniqueKey;
		  this.message = message;
		  this.triggerTime = triggerTime;
	  }
	  
	  @KeepName
	  public void Reset(Activity activity, int uniqueKey, String message, long triggerTime) {
		  this.context = activity.getApplicationContext();
		  this.uniqueKey = uniqueKey;
		  this.message = message;
		  this.triggerTime = triggerTime;
	  }
  }

  /**
   * Copies the bundled sound asset into the app's files directory and makes it readable by
   * everyone, because notifications refer to it only by file path. On an I/O error the error is
   * printed and the file may be partial or missing.
   */
  @KeepName
  public static void PrepareNotificationSound(Activity activity) {
	  Context context = activity.getApplicationContext();
	  AssetManager assets = context.getResources().getAssets();
	  FileOutputStream fos = null;
	  InputStream is = null;
	  try {
		  byte[] buffer = new byte[4096];
		  is = assets.open(SOUND_ASSET_PATH);
		  fos = context.openFileOutput(SOUND_FILE_NAME, Context.MODE_WORLD_READABLE);

		  int len = 0;
		  while (-1 != (len = is.read(buffer)))
			  fos.write(buffer, 0, len);
	  }
	  catch (IOException e) {
		  e.printStackTrace();
	  }
	  finally {
		  if (null != fos) {
			  try { fos.close(); }
			  catch (Exception e) { }
		  }
		  if (null != is) {
			  try { is.close(); }
			  catch (Exception e) { }
		  }
	  }

	  File file = context.getFileStreamPath(SOUND_FILE_NAME);
	  if (file.exists()) {
		  file.setReadable(true, false);
		  file.setExecutable(true, false);
	  }
  }

  static LocalNotificationService getInstance() {
	  return instance;
  }

  public static void cancelNotification(int uniqueKey) {
	for (NotificationInfo noti : pendingNotifications) {		
		if (noti.uniqueKey == uniqueKey) {
			// Breaking right after the removal ends the for-each loop before its iterator sees the
			// changed list, which would otherwise throw ConcurrentModificationException. Only the
			// first match is removed.
			pendingNotifications.remove(noti);
			break;
		}
	}
  }

  public static void addOrUpdateNotification(Activity activity, int uniqueKey, String message, long triggerTime) {
	for (NotificationInfo noti : pendingNotifications) {
		
		if (noti.uniqueKey == uniqueKey) {		
			noti.Reset(activity, uniqueKey, message, triggerTime);
			return;
		}
	}
	// No entry had this key, so a new one is appended at the end.
	pendingNotifications.add(new NotificationInfo(activity, uniqueKey, message, triggerTime));
  }

  private static void showNotification(Context context, int uniqueKey, String message, long triggerTime) {
	  // A badge of -1 and null launch and mid values give a local notification with no extras.
	  showNotificationWithExtras(context, uniqueKey, message, triggerTime, -1, null, null);
  }
  
  public static void showNotificationWithExtras(Context context, int uniqueKey, String message, long triggerTime, int badge, String launch, String mid) {
    String title  = context.getString(R.string.app_name);
    int smallIcon = R.drawable.ic_launcher;
    NotificationManager notifier = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
    File file = context.getFileStreamPath(SOUND_FILE_NAME);

    Intent intent = new Intent(context, MainActivity.class);
    // SINGLE_TOP delivers the tap to an existing MainActivity at the top of the stack rather than
    // creating another one.
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    if (launch != null) {
    	intent.putExtra("launch", launch);
    }
    if (mid != null) {
    	intent.putExtra("mid", mid);
    }

    // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent, so
    // the launch and mid of the latest call replace those of earlier ones.
    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        smallIcon = R.drawable.ic_notification;
    }

    Notification notification = new NotificationCompat.Builder(context)
    	.setSmallIcon(smallIcon)
    	.setLargeIcon(largeIcon)
    	.setTicker(message)
    	.setContentTitle(title)
    	.setContentText(message)
    	.setWhen(triggerTime)
    	.setNumber(badge)
    	.setContentIntent(contentIntent)
    	.setSound(Uri.parse(file.getPath()))
    	.setAutoCancel(true)
    	.build();

    // Posting with an id already shown replaces that notification.
    notifier.notify(uniqueKey, notification);
  }
  
    public static void cancelAll(){
    Iterator<NotificationInfo> iterator = pendingNotifications.iterator();
    while (iterator.hasNext()) {
		iterator.next();
		iterator.remove();
	}
  }

  static void showNotificationInfo(NotificationInfo noti) {
	  if (null != noti.context)
		  showNotification(noti.context, noti.uniqueKey, noti.message, noti.triggerTime);
  }

  @Override
  public IBinder onBind(Intent arg0) {
    return null;
  }

  @Override
  public void onCreate() {
    instance = this;
  }

  @Override
  public void onDestroy() {
    instance = null;
  }

  @Override
  public void onStart(Intent intent, int startId) {
    // Each start request launches a further thread, even when earlier ones are still running.
    new NotificationExpiryThread(this).start();
  }
  
  
  static LocalNotificationService instance = null;

  static ArrayList<NotificationInfo> pendingNotifications = new ArrayList<>();

  static final String SOUND_FILE_NAME  = "se_cmn02_notice01.ogg";
  static final String SOUND_ASSET_PATH = "asset/sound/se/se_cmn02_notice01.ogg";
}

/*
 * Hosts the game as a native activity. The native library loads with the class, and the
 * constructor stores the instance in a static field that static helpers use to reach an
 * application context. Lifecycle callbacks pass events on to the game-services helper,
 * NoahManager, VolumeController and other helpers. ACTION_VIEW intents are offered to
 * NoahPartyUtility first and otherwise kept for GetIntentURI. The accelerometer, registered from
 * onStart to onStop, switches between portrait and reverse portrait, and a receiver registered in
 * onCreate reports screen on and off to the native callback.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Surface;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MainActivity extends NativeActivity implements SensorEventListener {
    /**
     * Package-name prefixes. onCreate lower-cases each installed package name and finishes the
     * activity when the name starts with any entry.
     */
    private static String[] EMULATOR_PACKAGES = {
            "com.bluestacks.bstcommandprocessor",
            "com.bluestacks.appfinder",
            "com.bluestacks.appsettings",
            "com.bluestacks.bstfolder",
            "com.bluestacks.gamepophome",
            "com.bluestacks.help",
            "com.bluestacks.home",
            "com.bluestacks.s2p",
            "com.bluestacks.settings",
            "com.bluestacks.setup"
    };
    /**
     * Accelerometer reading, in m/s², that the deciding axis must pass in either direction before
     * onSensorChanged requests a new orientation.
     */
    private static final float TILT_THRESHOLD = 8.0f;
    /**
     * Each constructor call sets this, so it holds the most recently created instance. GetDeviceId
     * and GetNativeAudioBufferSize dereference it and would throw NullPointerException before any
     * instance exists.
     */
    private static Activity currentActivity = null;
    /**
     * Maps an asset path to its Typeface, so each font file is loaded from assets once per
     * process. getTypeface locks the table so that the contains check and the put act as one step.
     */
    private static final Hashtable typefaceCache = new Hashtable();
    /**
     * onActivityResult matches this request code and hands the result extras to NoahPartyUtility.
     */
    public static final int REQUEST_CODE_NOAH_PARTY = 1;
    public static final int REQUEST_CODE_SIGN_IN = 10000;
    public static final int REQUEST_CODE_ACHIEVEMENTS = 10001;
    private boolean emulatorDetected = false;
    /**
     * Holds the last ACTION_VIEW data string that NoahPartyUtility did not open. GetIntentURI
     * reads it and ClearIntentURI resets it to empty.
     */
    private String intentUri = "";
    /**
     * Null outside onStart to onStop. onStart registers only while it is null, so a repeated start
     * does not register the listener twice.
     */
    private SensorManager sensorManager = null;
    private Device device = new Device();
    private Pnote pnote = new Pnote();
    private PlayGameService playGameService = new PlayGameService(this);
    private ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver(this);

    static {
        // Runs once when the class initializes, before any instance exists, so the native callback
        // is bound before the screen receiver can call it.
        System.loadLibrary("native-activity");
    }

    public MainActivity() {
        currentActivity = this;
    }

    /**
     * Decodes with the named charset. Null bytes, a null charset or an unknown charset name all
     * give an empty string instead of an exception.
     */
    static String ConvertByte2String(byte[] bytes, String charset) {
        String result;
        try {
            result = new String(bytes, charset);
        } catch (NullPointerException e) {
            result = new String("");
        } catch (UnsupportedEncodingException e2) {
            result = new String("");
        }
        return result;
    }

    public static String GetDeviceId() {
        Context context = currentActivity.getApplicationContext();
        // Prefers the secure-settings Android ID and uses the telephony identifier only when that
        // is null or empty.
        String id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (id == null || id.equals("")) {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        // Turns null into an empty string, so callers never receive null.
        return (id == null || id.equals("")) ? "" : id;
    }

    public static String GetOsVersionToString() {
        return Build.VERSION.RELEASE;
    }

    public static String GetTimezone() {
        // The Z pattern gives the current UTC offset as a sign and four digits, for example +0900
        // for a zone nine hours ahead of UTC, including any daylight-saving shift in effect now.
        SimpleDateFormat format = new SimpleDateFormat("Z", Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date());
    }

    public static void RunGc() {
        System.gc();
    }

    native void native_callback_onScreenChanged(boolean screenOn);

    public static Typeface getDefaultTypeface(Activity activity) {
        return getTypeface(activity, "asset/ttf/FOT-SeuratPro-B.otf");
    }

    /**
     * Handles intents the same way whether they come from the launch in onCreate or from a later
     * onNewIntent.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                String data = intent.getDataString();
                // tryOpenUri runs only if the utility is initialized. A true result leaves
                // intentUri at its previous value.
                if (!NoahPartyUtility.isInitialized() || !NoahPartyUtility.tryOpenUri(data)) {
                    intentUri = data;
                }
                Object[] args = new Object[1];
                args[0] = intentUri;
            }
        }
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    private static boolean isSoundOn() {
        return VolumeController.getInstance().isEnabled();
    }

    public static Typeface getTypeface(Activity activity, String path) {
        synchronized (typefaceCache) {
            // The first request for a path loads and caches the font. Later requests return that
            // same instance, even when they pass a different activity.
            if (!typefaceCache.containsKey(path)) {
                Typeface tf = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), path);
                typefaceCache.put(path, tf);
            }
            return (Typeface) typefaceCache.get(path);
        }
    }

    public void ClearIntentURI() {
        intentUri = "";
    }

    public String GetIntentURI() {
        return intentUri;
    }

    @KeepName
    public int GetNativeAudioBufferSize() {
        int bufferSize = 0;
        // The frames-per-buffer property is read only from API 17 onward, so older devices get 0.
        // parseInt throws if the property comes back null or not numeric.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager am = (AudioManager) currentActivity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            bufferSize = Integer.parseInt(am.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER"));
        }
        return bufferSize;
    }

    @KeepName
    public int GetNativeAudioSampleRate() {
        return AudioTrack.getNativeOutputSampleRate(1);
    }

    /**
     * Empty hook that onCreate calls after the services are set up and the launch intent is
     * handled.
     */
    protected void onCreateGame() {
    }

    /**
     * Empty hook that onResume calls right after the superclass resume, before the helpers are
     * resumed.
     */
    protected void onResumeGame() {
    }

    public boolean isSound() {
        return VolumeController.getInstance().isAudioOutputAvailable();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to the game-services helper and to the
        // advertising-ID handler. Only REQUEST_CODE_NOAH_PARTY is dispatched further.
        super.onActivityResult(requestCode, resultCode, data);
        playGameService.onActivityResult(requestCode, resultCode);
        device.onAdvertisingIdError(requestCode);
        switch (requestCode) {
            case REQUEST_CODE_NOAH_PARTY:
                // The result intent can be null when the finished activity set none, so the extras
                // fall back to null.
                Bundle resultExtras = data != null ? data.getExtras() : null;
                NoahPartyUtility.onOpenNoahParty(resultCode, resultExtras);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Runs before the launch intent is read and before any service is initialized, so those
        // steps come after AppInfo setup.
        AppInfo.awaitSetup();
        handleIntent(getIntent());
        pnote.handleIntent(getIntent());
        MailCompose.initialize(this);
        NoahManager.create(this);
        playGameService.setup();
        onCreateGame();

        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Screen on, screen off and user-present broadcasts go to the receiver. onDestroy
        // unregisters it.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenStateReceiver, screenFilter);
        
        PackageManager packageManager = this.getPackageManager() ;  
        // Flag 0 lists the installed applications without extra metadata. The scan below is the
        // emulator check.
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0) ;  
        emulatorDetected = false ;
        for ( final ApplicationInfo appInfo : installedApplications ) {  
            final String lowerCasePackageName = appInfo.packageName.toLowerCase() ;

            for ( final String keyword :EMULATOR_PACKAGES ) {
                if (lowerCasePackageName.startsWith(keyword)) {
                    emulatorDetected = true ;
                    this.finish() ;    // エミュレータでは終了させる
                    // The break ends only the prefix loop, so scanning continues through the
                    // remaining packages.
                    break ;
                }
            }
        }   
    }

    @Override
    public void onDestroy() {
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(screenStateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running instance goes through the same URI handling as the
        // launch intent, and FOX also receives it.
        handleIntent(intent);
        FOX.setPendingIntent(intent);

        // handleIntent checks for null itself, while pnote's handler is called here only with a
        // non-null intent.
        if (intent != null) {
            pnote.handleIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NoahManager.onPause(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The volume controller is initialized again and the headset receiver registered on every
        // resume. onStop unregisters it, so registration pairs resume with stop, not with pause.
        onResumeGame();
        UnityAdsCompose.changeActivity(this);
        VolumeController.getInstance().initialize(this);
        VolumeController.getInstance().registerHeadsetReceiver(this);
        NoahManager.resume();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Rotations 0 and 180 degrees are portrait-based, so the Y axis decides; otherwise X decides. Only
        // readings beyond ±8 change orientation.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // Example at rotation 0: a Y reading of 9.5 requests portrait, -9.5 requests
                // reverse portrait, and 5.0 leaves the orientation unchanged.
                if (event.values[1] > TILT_THRESHOLD) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                } else if (event.values[1] < -TILT_THRESHOLD) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                }
                break;
            default:
                // In the other rotations the signs are swapped compared with Y: positive X gives
                // reverse portrait and negative X gives portrait.
                if (event.values[0] > TILT_THRESHOLD) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                } else if (event.values[0] < -TILT_THRESHOLD) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        playGameService.onStart();
        // The default accelerometer is registered once for each accelerometer in the list. If the
        // list is empty, nothing is registered, but sensorManager stays non-null until onStop.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Iterator<Sensor> it = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).iterator();
            while (it.hasNext()) {
                Sensor sensor = it.next();
                if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        playGameService.onStop();
        if (sensorManager != null) {
            // Removes every sensor registration for this listener. Clearing the manager lets the
            // next onStart register again.
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        // Pairs with the headset receiver registration done in onResume.
        VolumeController.getInstance().unregisterHeadsetReceiver(this);
    }
}

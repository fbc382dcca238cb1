package com.calvotor.PuyoTouch;

import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Fetches the advertising id and records why it failed, so a repairable Play Services error can be
 * shown to the user for resolution.
 */
final class AdvertisingIdFetcher
{
  final Device               device;
  PlayServicesStatus         status           = PlayServicesStatus.Success;
  GooglePlayServicesRepairableException playServicesError = null;
  /**
   * Set when a resolution dialog is shown; cleared on cancel, on result code 10001, or when no
   * dialog can be built.
   */
  AtomicBoolean              resolutionPending = new AtomicBoolean(false);
  
  public AdvertisingIdFetcher(Device paramDevice)
  {
    device = paramDevice;
  }
  
  private static GooglePlayServicesRepairableException getPlayServicesError(AdvertisingIdFetcher paramFetcher)
  {
    return paramFetcher.playServicesError;
  }
  
  public static String getDeviceInfo()
  {
    String str = "";
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("OS", "Android");
      localJSONObject.put("Device", getBuildInfo());
      localJSONObject.put("GooglePlayService", getPlayServicesInfo());
      str = localJSONObject.toString();
    }
    catch (Exception localException)
    {
      // The exception text is embedded without escaping, so a quote in it yields invalid JSON.
      str = "{\"error\":\"" + localException.toString() + "\"}";
    }
    return str;
  }
  
  private void onResolutionResult(int paramInt)
  {
    // 10001 is the request code passed to the error dialog, so only that dialog's result clears
    // the pending flag.
    if (paramInt == 10001) {
      resolutionPending.set(false);
    }
  }
  
  private boolean copyToClipboard(String paramString, boolean paramBoolean)
  {
    // The clipboard and toast need the UI thread; true is returned before the copy has run.
    MainActivity.getActivity().runOnUiThread(new ClipboardCopier(this, paramString, paramBoolean));
    return true;
  }
  
  private static AtomicBoolean getResolutionPending(AdvertisingIdFetcher paramFetcher)
  {
    return paramFetcher.resolutionPending;
  }
  
  private static JSONObject getBuildInfo()
  {
    JSONObject localJSONObject1 = new JSONObject();
    try
    {
      JSONObject localJSONObject2 = new JSONObject();
      localJSONObject2.put("RELEASE", Build.VERSION.RELEASE);
      localJSONObject2.put("SDK_INT", Build.VERSION.SDK_INT);
      localJSONObject2.put("CODENAME", Build.VERSION.CODENAME);
      localJSONObject1.put("VERSION", localJSONObject2);
      localJSONObject1.put("CPU_ABI", Build.CPU_ABI);
      localJSONObject1.put("BRAND", Build.BRAND);
      localJSONObject1.put("MANUFACTURER", Build.MANUFACTURER);
      localJSONObject1.put("DEVICE", Build.DEVICE);
      localJSONObject1.put("MODEL", Build.MODEL);
      localJSONObject1.put("PRODUCT", Build.PRODUCT);
      localJSONObject1.put("DISPLAY", Build.DISPLAY);
      localJSONObject1.put("FINGERPRINT", Build.FINGERPRINT);
    }
    catch (Exception localException) {}
    return localJSONObject1;
  }
  
  private static JSONObject getPlayServicesInfo()
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("isGooglePlayServicesAvailable", GooglePlayServicesUtil.isGooglePlayServicesAvailable(MainActivity.getActivity().getApplicationContext()));
    }
    catch (Exception localException) {}
    return localJSONObject;
  }
  
  private int getStatusCode()
  {
    return status.getCode();
  }
  
  private boolean startResolution()
  {
    boolean bool = true;
    // Only a repairable error can be resolved; other failures leave nothing to show.
    if (playServicesError == null) {
      bool = false;
    } else {
      MainActivity.getActivity().runOnUiThread(new ResolutionRunnable(this));
      // Set after posting, so the flag is true before the UI thread can run and clear it.
      resolutionPending.set(true);
    }
    return bool;
  }
  
  private boolean isResolutionPending()
  {
    return resolutionPending.get();
  }
  
  public final String fetchAdvertisingId()
  {
    String str = "";
    // Cleared each call so a stale error cannot be resolved after a later success or different
    // failure.
    playServicesError = null;
    try
    {
      AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.getActivity().getApplicationContext());
      str = info.getId();
      status = PlayServicesStatus.Success;
    }
    catch (GooglePlayServicesNotAvailableException localNotAvailableException)
    {
      status = PlayServicesStatus.GPSNotInstall;
    }
    catch (GooglePlayServicesRepairableException localRepairableException)
    {
      status = PlayServicesStatus.GPSRepairable;
      playServicesError = localRepairableException;
    }
    catch (IOException localIOException)
    {
      status = PlayServicesStatus.GPSNotConnect;
    }
    catch (Exception localException)
    {
      status = PlayServicesStatus.Unknown;
    }
    // Any failure leaves the string empty, so a random fallback id is built instead.
    if (str.isEmpty())
    {
      // Example: a 36-character UUID, a dash, and up to 16 hex digits of nanoTime, followed by the
      // last 6 hex digits of the clock time.
      str = UUID.randomUUID().toString() + "-" + Long.toHexString(System.nanoTime());
      String str2 = Long.toHexString(System.currentTimeMillis());
      String str3 = str2.length() <= 6 ? str2 : str2.substring(str2.length() - 6);
      str = str + str3;
      if (str.length() > 59)
      {
        // the shortened string is not used; the full id is returned
        str.substring(0, 59);
      }
    }
    return str;
  }
}

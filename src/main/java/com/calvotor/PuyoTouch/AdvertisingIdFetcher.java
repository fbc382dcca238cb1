/*
 * Reads the Google advertising ID, records the outcome as a PlayServicesStatus, and builds a
 * random fallback ID when none is read. A repairable Play services error from the last fetch is
 * kept so startResolution can post a ResolutionRunnable to the UI thread, which shows the Play
 * services error dialog. resolutionPending is set by startResolution and cleared by a dialog
 * cancel, by a missing dialog, or by onResolutionResult. fetchAdvertisingId must run before
 * startResolution, since only it stores the error. The class also builds a JSON device report and
 * copies text to the clipboard through ClipboardCopier.
 */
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

final class AdvertisingIdFetcher
{
  final Device               device;
  /**
   * Result of the last fetchAdvertisingId call; it reads Success before any fetch has run.
   */
  PlayServicesStatus         status           = PlayServicesStatus.Success;
  /**
   * Non-null only after a fetch that hit a repairable error, and cleared at the start of each
   * fetch; startResolution and ResolutionRunnable depend on it.
   */
  GooglePlayServicesRepairableException playServicesError = null;
  /**
   * Atomic because it is written from the calling thread and from UI-thread callbacks in
   * ResolutionRunnable and ResolutionCancelListener.
   */
  AtomicBoolean              resolutionPending = new AtomicBoolean(false);
  
  public AdvertisingIdFetcher(Device device)
  {
    this.device = device;
  }
  
  private static GooglePlayServicesRepairableException getPlayServicesError(AdvertisingIdFetcher fetcher)
  {
    return fetcher.playServicesError;
  }
  
  /**
   * Builds an object with keys OS, Device and GooglePlayService. Both helpers swallow their own
   * exceptions, so a failure inside them gives a partial object rather than the error form below.
   */
  public static String getDeviceInfo()
  {
    String json = "";
    try
    {
      JSONObject deviceInfo = new JSONObject();
      deviceInfo.put("OS", "Android");
      deviceInfo.put("Device", getBuildInfo());
      deviceInfo.put("GooglePlayService", getPlayServicesInfo());
      json = deviceInfo.toString();
    }
    catch (Exception e)
    {
      json = "{\"error\":\"" + e.toString() + "\"}";
    }
    return json;
  }
  
  private void onResolutionResult(int requestCode)
  {
    // 10001 is the request code that ResolutionRunnable passes to getErrorDialog; any other code
    // leaves the flag set.
    if (requestCode == 10001) {
      resolutionPending.set(false);
    }
  }
  
  private boolean copyToClipboard(String text, boolean showToast)
  {
    // The copy happens later on the UI thread, so the true returned here does not report whether
    // it succeeded.
    MainActivity.getActivity().runOnUiThread(new ClipboardCopier(this, text, showToast));
    return true;
  }
  
  private static AtomicBoolean getResolutionPending(AdvertisingIdFetcher fetcher)
  {
    return fetcher.resolutionPending;
  }
  
  /**
   * Keys are added in order, so an exception keeps every key added before the failing one.
   */
  private static JSONObject getBuildInfo()
  {
    JSONObject buildInfo = new JSONObject();
    try
    {
      JSONObject version = new JSONObject();
      version.put("RELEASE", Build.VERSION.RELEASE);
      version.put("SDK_INT", Build.VERSION.SDK_INT);
      version.put("CODENAME", Build.VERSION.CODENAME);
      buildInfo.put("VERSION", version);
      buildInfo.put("CPU_ABI", Build.CPU_ABI);
      buildInfo.put("BRAND", Build.BRAND);
      buildInfo.put("MANUFACTURER", Build.MANUFACTURER);
      buildInfo.put("DEVICE", Build.DEVICE);
      buildInfo.put("MODEL", Build.MODEL);
      buildInfo.put("PRODUCT", Build.PRODUCT);
      buildInfo.put("DISPLAY", Build.DISPLAY);
      buildInfo.put("FINGERPRINT", Build.FINGERPRINT);
    }
    catch (Exception e) {}
    return buildInfo;
  }
  
  private static JSONObject getPlayServicesInfo()
  {
    JSONObject playServicesInfo = new JSONObject();
    try
    {
      // Stores the int result code, where 0 means Play services is available.
      playServicesInfo.put("isGooglePlayServicesAvailable", GooglePlayServicesUtil.isGooglePlayServicesAvailable(MainActivity.getActivity().getApplicationContext()));
    }
    catch (Exception e) {}
    return playServicesInfo;
  }
  
  private int getStatusCode()
  {
    // For example, a repairable error gives 4.
    return status.getCode();
  }
  
  /**
   * With no stored error this returns false and changes nothing; otherwise it returns true before
   * the dialog is shown.
   */
  private boolean startResolution()
  {
    boolean resolvable = true;
    if (playServicesError == null) {
      resolvable = false;
    } else {
      MainActivity.getActivity().runOnUiThread(new ResolutionRunnable(this));
      resolutionPending.set(true);
    }
    return resolvable;
  }
  
  private boolean isResolutionPending()
  {
    return resolutionPending.get();
  }
  
  public final String fetchAdvertisingId()
  {
    String id = "";
    // Cleared first so a stale error cannot drive startResolution after a later fetch ends
    // differently.
    playServicesError = null;
    try
    {
      // This blocking call throws on the main thread, which lands in the Unknown branch.
      AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.getActivity().getApplicationContext());
      id = info.getId();
      status = PlayServicesStatus.Success;
    }
    catch (GooglePlayServicesNotAvailableException e)
    {
      status = PlayServicesStatus.GPSNotInstall;
    }
    catch (GooglePlayServicesRepairableException e)
    {
      status = PlayServicesStatus.GPSRepairable;
      playServicesError = e;
    }
    catch (IOException e)
    {
      status = PlayServicesStatus.GPSNotConnect;
    }
    catch (Exception e)
    {
      status = PlayServicesStatus.Unknown;
    }
    // Reached when the fetch failed and id is still empty. The result is a 36-char UUID, a hyphen,
    // nanoTime in hex, then a clock tail; a 12-digit nanoTime hex gives 36 + 1 + 12 + 6 = 55
    // chars.
    if (id.isEmpty())
    {
      id = UUID.randomUUID().toString() + "-" + Long.toHexString(System.nanoTime());
      String clockHex = Long.toHexString(System.currentTimeMillis());
      // Keeps the last 6 hex digits, so "18f3a2b4c5d" gives "2b4c5d"; a string of 6 or fewer
      // digits is kept whole.
      String clockTail = clockHex.length() <= 6 ? clockHex : clockHex.substring(clockHex.length() - 6);
      id = id + clockTail;
      if (id.length() > 59)
      {
        // the shortened string is not used; the full id is returned
        id.substring(0, 59);
      }
    }
    return id;
  }
}

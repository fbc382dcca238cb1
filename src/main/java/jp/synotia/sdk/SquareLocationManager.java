/*
 * Wraps the system LocationManager to get a single coarse, low-power fix, and bundles the location
 * permission checks and request. requestLocation registers a one-shot listener and, on the main
 * looper, a timeout runnable. Both share a flag, so only the first of location, provider disabled,
 * a bad status or timeout ends the request. That end unregisters the listener through removeUpdate
 * before the caller's listener is called.
 */
package jp.synotia.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

class SquareLocationManager {

    private LocationManager mManager;
    private static final String[] REQUEST_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * grantResults is read at the same index as permissions, so both arrays must be parallel. Both
     * FINE and COARSE must appear and be granted: only FINE granted gives false.
     */
    public static boolean checkRequestPermissionResult(
            String[] permissions,
            int[] grantResults
    )
    {
        boolean fineLocation = false;
        boolean coarseLocation = false;
        for(int i = 0; i < permissions.length; ++i) {
            String perm = permissions[i];
            int result = grantResults[i];
            if(Manifest.permission.ACCESS_FINE_LOCATION.equals(perm)) {
                if(result == PackageManager.PERMISSION_GRANTED) {
                    fineLocation = true;
                }
            } else if(Manifest.permission.ACCESS_COARSE_LOCATION.equals(perm)) {
                if(result == PackageManager.PERMISSION_GRANTED) {
                    coarseLocation = true;
                }
            }
        }

        // FINE と COARSE の両方が許可された場合のみ true を返す
        if(!coarseLocation || !fineLocation) {
            return false;
        }
        return true;
    }

    public static int checkSelfPermission(
            Context context
    )
    {
        // COARSE is checked first and a denial returns at once; otherwise the FINE result decides.
        int result = SquareUtil.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if(result == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        result = SquareUtil.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return result;
    }

    public static SquareLocationManager getManager(
            Context context
    )
    {
        // Returns null when the location service is unavailable, so callers must null-check.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if(manager == null) {
            return null;
        }
        return new SquareLocationManager(manager);
    }

    public static void requestPermission(
            Fragment fragment,
            int permissionRequestCode
    )
    {
        // Requesting through the fragment delivers the result to that fragment's
        // onRequestPermissionsResult.
        fragment.requestPermissions(REQUEST_PERMISSIONS, permissionRequestCode);
    }

    /**
     * Holds only the most recent request's listener; removeUpdate unregisters it and clears the
     * field.
     */
    private LocationListener mInternalListener;
    /**
     * In milliseconds, defaulting to TIMEOUT (30000).
     */
    private long mTimeout = TIMEOUT;
    public static final int TIMEOUT = 30000;

    public interface SquareLocationListener extends LocationListener {
        void onTimeout();
    }

    private SquareLocationManager(LocationManager manager)
    {
        mManager = manager;
    }

    public void removeUpdate()
    {
        if(mInternalListener != null) {
            this.mManager.removeUpdates(mInternalListener);
            mInternalListener = null;
        }
    }

    public boolean requestLocation(
            final SquareLocationListener listener
    )
    {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Only enabled providers are considered; null or empty means none fits, and false is
        // returned without registering anything.
        String locationProvider = this.mManager.getBestProvider(criteria, true);
        SquareLog.d(false, "LocationProvider: " + locationProvider);
        if((locationProvider == null) || (locationProvider.isEmpty()))
            return false;
        // One-element array, so the anonymous listener and the timeout runnable can share and
        // change one flag; once it is true, every later callback does nothing.
        final boolean[] isCanceled = {false};
        LocationListener manager1 = new LocationListener()
        {
            public void onLocationChanged(Location location) {
                if(isCanceled[0]) {
                    return;
                }
                // The flag is set before removeUpdate and forwarding, so a late callback or the
                // timeout cannot report a second result.
                isCanceled[0] = true;
                removeUpdate();
                listener.onLocationChanged(location);
            }

            public void onProviderDisabled(String provider) {
                if(isCanceled[0]) {
                    return;
                }
                isCanceled[0] = true;
                removeUpdate();
                listener.onProviderDisabled(provider);
            }

            // Enabling a provider is forwarded but does not end the request.
            public void onProviderEnabled(String provider) {
                if(isCanceled[0]) {
                    return;
                }
                listener.onProviderEnabled(provider);
            }

            public void onStatusChanged(
                    String provider,
                    int status,
                    Bundle extras
            )
            {
                if(isCanceled[0]) {
                    return;
                }
                // TEMPORARILY_UNAVAILABLE and OUT_OF_SERVICE end the request, yet the caller still
                // receives that status before the listener is removed.
                switch(status) {
                    default:
                        break;
                    case LocationProvider.AVAILABLE:
                        break;
                    case LocationProvider.TEMPORARILY_UNAVAILABLE:
                        isCanceled[0] = true;
                        break;
                    case LocationProvider.OUT_OF_SERVICE:
                        isCanceled[0] = true;
                        break;
                }
                listener.onStatusChanged(provider, status, extras);
                if(isCanceled[0]) {
                    removeUpdate();
                }
            }
        };
        // A null looper means callbacks run on the calling thread's looper, so the caller must be
        // on a thread with one.
        this.mManager.requestSingleUpdate(locationProvider, manager1, (Looper) null);
        this.mInternalListener = manager1;
        // The timeout always runs on the main looper. If a fix arrived first it is not removed; it
        // just finds the flag set and returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isCanceled[0]) {
                    return;
                }
                isCanceled[0] = true;
                removeUpdate();
                listener.onTimeout();
            }
        }, this.mTimeout);
        return true;
    }

    /**
     * The delay is read when requestLocation posts its runnable, so this affects later requests
     * only.
     */
    public void setTimeout(
            long timeout
    )
    {
        this.mTimeout = timeout;
    }
}

package co.ronash.pushe.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import co.ronash.pushe.logging.LogBundle;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.util.DataException;
import co.ronash.pushe.util.PermissionUtils;

/**
 * Monitors Location change events and maintains the latest and most appropriate location for
 * network location provider.
 */
public class LocationTracker implements LocationListener {
    /**
     * A single shared tracker, so lastLocation is the one best fix seen by every caller.
     */
    private static LocationTracker instance;

    public Location lastLocation;

    private LocationTracker() {

    }

    public static LocationTracker getInstance() {
        if (instance == null) {
            synchronized (LocationTracker.class) {
                if (instance == null)
                    instance = new LocationTracker();
            }
        }
        return instance;
    }

    /**
     * A null best fix is always replaced. A null candidate is always rejected. Fixes more than
     * 60000 ms apart are decided by time alone. Otherwise a fix more than 3x as accurate wins, and
     * one more than 3x less accurate loses. Anything closer than that is decided by which fix is
     * newer.
     */
    private static boolean isBetterLocation(Location location, Location currentBestLocation) {
        boolean locationIsAppropriate = true;

        if (currentBestLocation == null) {
            // A new location is always better than no location
        } else if (location == null) {
            locationIsAppropriate = false;
        } else {
            // Check whether the new location fix is newer or older
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            boolean isSignificantlyNewer = timeDelta > 1000 * 60;
            boolean isSignificantlyOlder = timeDelta < -1000 * 60;
            boolean isNewer = timeDelta > 0;

            if (isSignificantlyNewer) {
                // More than a minute newer than the current location, use the new location
            } else if (isSignificantlyOlder) {
                locationIsAppropriate = false;
            } else {
                // Check whether the new location fix is more or less accurate
                float accuracyDelta = location.getAccuracy() - currentBestLocation.getAccuracy();

                if (location.hasAccuracy() && currentBestLocation.hasAccuracy()) {
                    // Example: best fix 90 m, new fix 20 m; 90/20 = 4.5 > 3, so the new fix is
                    // kept even if it is slightly older.
                    if ((accuracyDelta < 0) && (currentBestLocation.getAccuracy() / location.getAccuracy() > 3.0f)) {
                        locationIsAppropriate = true;
                    } else if ((accuracyDelta > 0) && (location.getAccuracy() / currentBestLocation.getAccuracy() > 3.0f)) {
                        locationIsAppropriate = false;
                    } else if (isNewer) {
                        locationIsAppropriate = true;
                    } else {
                        locationIsAppropriate = false;
                    }
                } else {
                    // Without accuracy on both fixes, only recency within the one-minute window
                    // decides.
                    if (isNewer) {
                        locationIsAppropriate = true;
                    } else {
                        locationIsAppropriate = false;
                    }
                }
            }
        }
        return locationIsAppropriate;
    }

    /**
     * Retrieves LocationManager
     *
     * @param context Application context
     * @return An instance of LocationManager
     */
    public static LocationManager getLocationManager(Context context) throws DataException {
        // Check for already given permission
        boolean isPermissionGiven = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (!isPermissionGiven)
            throw new DataException(Manifest.permission.ACCESS_COARSE_LOCATION);

        // Get LocationManager
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns True if network location provider exists and is enabled
     *
     * @param context Application context
     */
    public static boolean isNetworkProviderEnabled(Context context) {
        // Returns false rather than throwing when permission is missing or denied at call time.
        boolean isEnabled = false;
        try {
            // Check for already given permission
            boolean isPermissionGiven = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    || PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            if (isPermissionGiven) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                isEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException ignored) {
            Logger.error("Network Permissions not given to application");
        }
        return isEnabled;
    }

    /**
     * Refreshes the last known location by asking Android system for the last location.
     *
     * @param context Application context
     */
    public final void refreshLastKnown(Context context) throws DataException {
        LocationManager locationManager = LocationTracker.getLocationManager(context);
        // May return null; isBetterLocation then keeps the current fix.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (isBetterLocation(location, lastLocation))
            lastLocation = location;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The location is assumed non-null here, because it is logged before the null check in
        // isBetterLocation runs.
        Logger.debugWithData("Location received", new LogBundle("Location", location.toString()));
        // Keep the last and most appropriate location
        if (isBetterLocation(location, lastLocation))
            lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

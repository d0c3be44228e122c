package com.zenbevio.universalplugin;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the providers that are on for one fix and hands the first to the result. When none comes
 * within TIMEOUT_MS, it hands on the last known location, or null.
 */
public class MyLocation {
    private static final long TIMEOUT_MS = 20000;

    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }

    public void getLocation(Context context, final LocationResult result) {
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final Handler handler = new Handler(Looper.getMainLooper());
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                handler.removeCallbacksAndMessages(null);
                lm.removeUpdates(this);
                result.gotLocation(location);
            }
        };
        for (String provider : GPSTracker.PROVIDERS) {
            if (lm.isProviderEnabled(provider)) {
                lm.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lm.removeUpdates(listener);
                result.gotLocation(GPSTracker.lastKnownLocation(lm));
            }
        }, TIMEOUT_MS);
    }
}

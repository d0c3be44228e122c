/*
 * Runs the location activity that GPSClass.startGPSLocation launches from a game activity, against
 * Robolectric's location manager shadow, and checks the app's package-named SharedPreferences.
 * With fine location granted and a known fix, the activity stores latitude and longitude as
 * strings plus "isGotLocation" = "1", then finishes. A denial stores nothing but still finishes.
 * With both providers off, the settings screen opens with request code 0, and after the player
 * returns only a fresh fix is stored.
 */
package com.zenbevio.universalplugin;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class GPSTest {
    /**
     * The application's location manager and preferences are the same ones the activity under test
     * uses, so providers and fixes set here are what it sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager location = shadowOf(app.getSystemService(LocationManager.class));
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    /**
     * The started intent from the game activity builds the location activity; the short idle runs
     * whatever its start-up posted to the main looper.
     */
    private GPSActivity startFromGame() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GPSClass.startGPSLocation(game);
        GPSActivity gps = Robolectric.buildActivity(GPSActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        return gps;
    }

    /**
     * Sends one GPS fix through the shadow and runs the main looper. In the first test this
     * happens before the activity starts, so the fix can only be read back as a last known
     * location; after the settings screen it arrives while the activity waits.
     */
    private void fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        location.simulateLocation(fix);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * The activity must ask for fine location first. The permission is granted to the app only for
     * a grant, so a denial leaves it ungranted before the result is delivered.
     */
    private void answerPermission(GPSActivity gps, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(gps).getLastRequestedPermission();
        assertEquals(ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        }
        gps.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private void assertStoredAndFinished(GPSActivity gps, String lat, String lon) {
        assertEquals(lat, prefs.getString("locationLat", null));
        assertEquals(lon, prefs.getString("locationLon", null));
        assertEquals("1", prefs.getString("isGotLocation", null));
        assertTrue(gps.isFinishing());
    }

    @Test
    public void permissionGrantedOnRequestStoresTheFix() {
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(30.0, 31.25);
        GPSActivity gps = startFromGame();
        answerPermission(gps, PackageManager.PERMISSION_GRANTED);
        // Doubles are stored in their Java string form: 30.0 becomes "30.0" and 31.25 becomes
        // "31.25".
        assertStoredAndFinished(gps, "30.0", "31.25");
    }

    @Test
    public void deniedPermissionStoresNothing() {
        GPSActivity gps = startFromGame();
        answerPermission(gps, PackageManager.PERMISSION_DENIED);
        assertNull(prefs.getString("isGotLocation", null));
        assertTrue(gps.isFinishing());
    }

    // Location is off: the settings screen opens; the player turns GPS on and comes back.
    private GPSActivity comeBackFromSettingsWithGpsOn() {
        // Permission is granted up front, so the activity goes straight to the provider check,
        // finds both off and opens the settings screen.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        GPSActivity gps = startFromGame();
        ShadowActivity.IntentForResult settings = shadowOf(gps).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(0, settings.requestCode);
        assertFalse(gps.isFinishing());

        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is switched on before the result comes back; a cancelled result must still leave the
        // activity waiting for a fix.
        shadowOf(gps).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        return gps;
    }

    @Test
    public void locationOffOpensSettingsAndTheNextFixIsStored() {
        GPSActivity gps = comeBackFromSettingsWithGpsOn();
        assertNull(prefs.getString("isGotLocation", null));
        fix(24.7136, 46.6753);
        assertStoredAndFinished(gps, "24.7136", "46.6753");
    }

    @Test
    public void noFixAfterTheSettingsScreenStoresNothingAndStaysOpen() {
        GPSActivity gps = comeBackFromSettingsWithGpsOn();
        // A minute passes on the fake clock with no fix, and the test expects nothing stored and
        // the activity still open.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertNull(prefs.getString("isGotLocation", null));
        assertFalse(gps.isFinishing());
    }
}

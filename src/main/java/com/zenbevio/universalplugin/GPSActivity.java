/*
 * A titleless activity that gets one device location, writes it to the package-named preferences
 * as locationLat, locationLon and isGotLocation "1", then finishes. onCreate asks for
 * ACCESS_FINE_LOCATION when it is missing. The answer arrives in onRequestPermissionsResult, which
 * runs the same GPSTracker read as the already-granted branch of onCreate. When GPSTracker cannot
 * give a location, gps.getLocation() is called, and a result with request code 0 is handled in
 * onActivityResult, which checks the GPS provider and asks MyLocation for a fix. A refused
 * permission or a disabled GPS provider finishes the activity without writing any keys.
 */
package com.zenbevio.universalplugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Window;

public class GPSActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * This request code is passed to requestPermissions and matched in onRequestPermissionsResult;
     * results with any other code are ignored there.
     */
    private static final int REQUEST_LOCATION = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The feature is requested before any content is set; the activity sets no layout of its
        // own.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED)
        {
            Log.i("Location","has NOT granted");
            // The request is asynchronous, so the activity stays open until
            // onRequestPermissionsResult reports the user's answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},REQUEST_LOCATION);
        }
        else {
            Log.i("Location","has granted");

            // The read is posted 1 ms later. The activity finishes once a fix is stored; without a
            // provider it stays open for the settings screen's result.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    GPSTracker gps = new GPSTracker(GPSActivity.this);

                    // check if GPS enabled
                    if (gps.canGetLocation()) {

                        // For example, a fix of 12.5, -3.25 is stored as the strings "12.5" and
                        // "-3.25" through string concatenation.
                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();

                        // This preferences file, named after the package, also holds ArabicAgent's
                        // InputField flag. isGotLocation goes out in the same commit as the
                        // coordinates, so a reader that sees "1" also sees both values.
                        SharedPreferences myPrefs = GPSActivity.this.getSharedPreferences(GPSActivity.this.getPackageName(), MODE_PRIVATE);
                        SharedPreferences.Editor edit = myPrefs.edit();
                        edit.putString("locationLat", latitude + "");
                        edit.putString("locationLon", longitude + "");
                        edit.putString("isGotLocation", "1");
                        edit.commit();
                        Log.i("currentLocation", latitude + "\n" + longitude);
                        Log.i("loc", "lat " + latitude + " long " + longitude);
                        GPSActivity.this.finish();
                    } else {
                        Log.i("loc", "not working");

                        // can't get location
                        // GPS or Network is not enabled
                        gps.getLocation();

                    }
                }
            }, 1);
        }

    }
    @Override
    public void onBackPressed() {
        // Going back closes the activity without writing any location keys.
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_CANCELED is handled. GPS state is then read from
        // LocationManager, not from the returned data.
        if (requestCode == 0) {
            if (resultCode == RESULT_CANCELED) {
                LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (statusOfGPS) {
                    Log.i("GPS", "enabled");
                    // In this MyLocation callback, a null location leaves the activity open, while
                    // a stored fix or an exception closes it.
                    MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {

                        @Override
                        public void gotLocation(Location location) {
                            Log.i("curr", " entered hereee Got the location!");
                            if (location != null) {
                                try {
                                    double latitude = location.getLatitude();
                                    double longitude = location.getLongitude();
                                    SharedPreferences myPrefs = GPSActivity.this.getSharedPreferences(GPSActivity.this.getPackageName(), MODE_PRIVATE);
                                    SharedPreferences.Editor edit = myPrefs.edit();
                                    edit.putString("locationLat", latitude + "");
                                    edit.putString("locationLon", longitude + "");
                                    edit.putString("isGotLocation", "1");
                                    edit.commit();
                                    Log.i("currentLocation", latitude + "\n" + longitude);
                                    GPSActivity.this.finish();
                                }catch (Exception ex)
                                {
                                    Log.i("currentLocation", "asdaksdhaksdhaksdha");
                                    GPSActivity.this.finish();
                                    ex.printStackTrace();
                                }
                            }
                        }
                    };
                    // A fix is requested only when the GPS provider is on after the returned
                    // screen; the location arrives later through gotLocation.
                    MyLocation myLocation = new MyLocation();
                    myLocation.getLocation(getApplicationContext(), locationResult);
                } else {
                    // With the GPS provider still off, the activity closes without storing a
                    // location.
                    Log.i("currentLocation", "NOT enabled");
                    GPSActivity.this.finish();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            // An empty results array, as when the request is interrupted, counts as a refusal and
            // finishes the activity.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // We have been granted the Manifest.permission.ACCESS_FINE_LOCATION permission

                Log.i("Location","has granted");

                // This is the same 1 ms delayed read as onCreate's granted branch; the keys
                // written and the finish behave the same way.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        GPSTracker gps = new GPSTracker(GPSActivity.this);

                        // check if GPS enabled
                        if (gps.canGetLocation()) {

                            double latitude = gps.getLatitude();
                            double longitude = gps.getLongitude();
                            Log.i("loc", "lat " + latitude + " long " + longitude);
                            SharedPreferences myPrefs = GPSActivity.this.getSharedPreferences(GPSActivity.this.getPackageName(), MODE_PRIVATE);
                            SharedPreferences.Editor edit = myPrefs.edit();
                            edit.putString("locationLat", latitude + "");
                            edit.putString("locationLon", longitude + "");
                            edit.putString("isGotLocation", "1");
                            edit.commit();
                            Log.i("currentLocation", latitude + "\n" + longitude);

                            GPSActivity.this.finish();
                        } else {
                            Log.i("loc", "not working");

                            // can't get location
                            // GPS or Network is not enabled
                            gps.getLocation();
                        }
                    }
                }, 1);
            } else {
                // We do not have the permission.
                GPSActivity.this.finish();
            }
        }
    }
}

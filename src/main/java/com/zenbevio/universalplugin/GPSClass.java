/*
 * Starts GPSActivity from the given activity, posted to that activity's UI thread so it can be
 * called from any thread.
 */
package com.zenbevio.universalplugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GPSClass {

    public static void startGPSLocation(final Activity con) {
        con.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("GPSStarted", "main activity is ready ");
                Intent intent = new Intent(con,GPSActivity.class);
                con.startActivity(intent);

            }
        });

    }
}

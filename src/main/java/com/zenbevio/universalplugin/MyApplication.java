/*
 * Sets up Flurry when the application process starts, before any activity, and starts a session so
 * FlurryAgent.logEvent calls elsewhere are recorded.
 */
package com.zenbevio.universalplugin;

import android.app.Application;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class MyApplication  extends Application
{
	@Override
	public void onCreate() {
		super.onCreate();		

		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		// This reports uncaught exceptions to Flurry.
		FlurryAgent.setCaptureUncaughtExceptions(true);
		FlurryAgent.setPulseEnabled(true);

		FlurryAgent.setPulseEnabled(true);

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		Log.d("FlurryAgent", "Flurry session started");
	}
}

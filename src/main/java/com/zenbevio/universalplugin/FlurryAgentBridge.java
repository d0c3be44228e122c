/*
 * Static wrappers over FlurryAgent that log a named event or end a session; showingFlurryVideoAd
 * only writes a log line.
 */
package com.zenbevio.universalplugin;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class FlurryAgentBridge {
	public static void DoLogEvent(String EventName)
	{
		FlurryAgent.logEvent(EventName);
	}
	public static void DoEndSession(Activity Con)
	{
		FlurryAgent.onEndSession(Con);
	}

	public static void showingFlurryVideoAd(final Activity activity) {
		Log.d("FlurryVideo", "Show video ad");

		return;
	}

}

/*
 * Stand-in for the Flurry analytics service, which the plug-in reports to but which is not built
 * here: the served Flurry client lacks init(Context, String), setPulseEnabled and
 * onStartSession(Context, String). It holds only the members that MyApplication and
 * FlurryAgentBridge call, and logs the session's start and end and each event to Logcat.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "Flurry";

    public static void init(Context context, String key) {
        Log.i(TAG, "init " + key);
    }

    public static void setCaptureUncaughtExceptions(boolean capture) {
        Log.i(TAG, "capture uncaught exceptions " + capture);
    }

    public static void setPulseEnabled(boolean enabled) {
        Log.i(TAG, "pulse " + enabled);
    }

    public static void onStartSession(Context context, String key) {
        Log.i(TAG, "session started " + key);
    }

    public static void logEvent(String eventName) {
        Log.i(TAG, "event " + eventName);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session ended");
    }
}

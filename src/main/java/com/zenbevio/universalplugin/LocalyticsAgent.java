/*
 * Receives the analytics calls from AppRater.sendAnalytics; only localyticsTagScreen has a body,
 * which logs the screen name.
 */
package com.zenbevio.universalplugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

public class LocalyticsAgent
{
    @SuppressLint("NewApi")
    public static void DoLocalyticeSessionTracking(final Activity Con, String eventName, String attName, String atrVal, String screenName)
    {
    }

    public static void localyticsTagScreen(final Activity Con, String screenName) {
        // For example, AppRater passes "Rate App Popup" when the dialog opens, logging "Screen
        // Name Rate App Popup", and an empty name for button clicks.
        Log.i("LocTagScreen", "Screen Name " + screenName);
    }

    public static void localyticsRegisterPush(final Activity Con) {
    }

    public static void localyticsLTV(final Activity Con, String itemPurchased, String aisleNumber, int actualPurchasedPrice)
    {
    }

    public static void inappPurchased(final Activity Con, final String logName, String itemName, String itemValue)
    {

    }
}

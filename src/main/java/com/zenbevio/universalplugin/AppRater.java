/*
 * Decides on each call whether to show a rate-this-app dialog, and records the outcome in the
 * rate_app preferences. app_launched counts calls and stores the time of the first call. Once both
 * thresholds are met, it posts showRateDialog to the UI thread with the same editor. The dialog's
 * buttons write the choice back through that editor and report it through sendAnalytics, which
 * forwards to LocalyticsAgent and FlurryAgentBridge. Rate now and No set dontshowagain, after
 * which app_launched returns at once; Later leaves it unset, so the dialog appears again on the
 * next call.
 */
package com.zenbevio.universalplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    private final static String APP_TITLE = "Hexa";
    private final static String APP_PACKAGE_NAME = "com.gs.hexa";

    private final static int DAYS_UNTIL_PROMPT = 1;
    private final static int LAUNCH_UNTIL_PROMPT = 3;
    /**
     * These texts are overwritten on every app_launched call and read later by showRateDialog, so
     * the dialog shows the strings from the most recent call.
     */
    static String message ="";
    static String laterText;
    static String noText;
    static String rateNowText;

    public static void app_launched(Context mContext, String msg,String RateNowText,String LaterText,String NoText) {
        message = msg;
        rateNowText = RateNowText;
        laterText = LaterText;
        noText = NoText;
        // When the prompt is due, the context is cast to Activity, both to post to the UI thread
        // and for analytics in the button handlers, so callers must pass an Activity.
        SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_first_launch", 0);
        // Zero means no first-call time is stored yet, so the first call records the current time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_first_launch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCH_UNTIL_PROMPT) {
            // With thresholds 3 and 1, the third call (launch_count 3) shows the dialog only if at
            // least 86,400,000 ms have passed since the first call (1 × 24 × 60 × 60 × 1000, which
            // fits in an int). Otherwise the first call after that day shows it.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRateDialog(mContext, editor);
                    }
                });

            }
        }

        // The count and the first-call time are persisted here even when no dialog is shown.
        editor.commit();
    }

    static void sendAnalytics(Activity Con,String eventName,String attName,String attValue,String screenName)
    {
        LocalyticsAgent.DoLocalyticeSessionTracking(Con, eventName, attName, attValue, screenName);
        LocalyticsAgent.localyticsTagScreen(Con,screenName);
        FlurryAgentBridge.DoLogEvent(eventName);
    }
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mContext);

        // This is committed before the dialog appears, so the appearance is recorded whatever
        // button is pressed later.
        editor.putString("RatePopupAppeared", "True");
        editor.commit();
        sendAnalytics((Activity)mContext, "Visit: Rate app popup", "Rate Popup", "Appeared", "Rate App Popup");

        // The dialog is not cancelable, so back presses and outside touches do not close it; it
        // closes through one of its three buttons.
        alertDialogBuilder
                .setMessage(message)
                .setTitle(APP_TITLE)
                .setIcon(mContext.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(rateNowText,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {

                        editor.putBoolean("dontshowagain", true);
                        editor.putString("RatePopupSelect", "RateNow");
                        editor.commit();
                        sendAnalytics((Activity)mContext, "Rate App: Rate Now", "Rate Popup", "Rate Now", "");
                        // If no app can open the store link, the exception is swallowed and the
                        // dialog still closes, with dontshowagain already committed.
                        try {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" +APP_PACKAGE_NAME )));
                        } catch (ActivityNotFoundException e) {}

                        dialog.dismiss();
                    }
                })
                .setNeutralButton(laterText,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        editor.putString("RatePopupSelect", "RateLater");
                        editor.commit();
                        sendAnalytics((Activity)mContext, "Rate App: Rate Later On", "Rate Later On","Rate Later","");

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(noText,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.putString("RatePopupSelect", "RateNever");
                            editor.commit();
                        }
                        sendAnalytics((Activity)mContext, "Rate App: Never Rate", "Rate Popup", "Rate Never", "");
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}

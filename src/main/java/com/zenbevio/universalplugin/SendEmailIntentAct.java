/*
 * Builds a feedback email from the extras set by SendMail.sendMailIntent and hands it to an email
 * app chooser. Under the user's text, the body adds the device model, Android release, the app's
 * versionName, the language, the current connection type, the network operator name and the view
 * name.
 */
package com.zenbevio.universalplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class SendEmailIntentAct extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        String networkType = "";
        super.onCreate(savedInstanceState);

        Intent i = getIntent();

        String toMail = i.getStringExtra("tomail");
        String languageSelected =  i.getStringExtra("languageselected");
        String descriptionText = i.getStringExtra("descripeText");
        String viewName = i.getStringExtra("viewName");
        final ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Devices without a mobile or wifi radio report no network info for it
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

        // Mobile is tested first, so with both connected the label is "Mobile Data". With neither
        // connected nor connecting, it stays an empty string.
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            networkType = "Mobile Data";
        } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            networkType = "Wifi";
        }

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;

        final TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = telephonyManager.getNetworkOperatorName();

        // For example, language "en" and version "2.1" give the subject "Hexa [en]   2.1"; a
        // missing extra is concatenated as "null".
        String Subject = "Hexa [" +languageSelected+ "]   "+ version;
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{toMail});
        email.putExtra(Intent.EXTRA_SUBJECT, Subject);
        // The run of blank lines separates the user's text from the device details appended below
        // it.
        email.putExtra(Intent.EXTRA_TEXT,
                descriptionText +
                        "\n\n\n\n\n\n\n\nDevice: "+Build.MODEL+
                        "\nAndroid OS: "+Build.VERSION.RELEASE+
                        "\nGame Version: "+version+
                        "\nLanguage: "+languageSelected+
                        "\nConnection: "+networkType+
                        "\nCarrier: "+operatorName+
                        "\nFrom: "+viewName+"\n\n\n\n\nSent from Android");
        // The message/rfc822 type narrows the chooser to apps that handle email, and createChooser
        // shows the list even when a default app is set.
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email,"Choose an Email client :"));
    }
}

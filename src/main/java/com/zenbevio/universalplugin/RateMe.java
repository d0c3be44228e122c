/*
 * Entry point that passes its arguments unchanged to AppRater.app_launched.
 */
package com.zenbevio.universalplugin;

import android.content.Context;

public class RateMe {
	public static void rateMe(final Context cont,String msg,String RateNowText,String LaterText,String NoText)
	{
		AppRater.app_launched(cont,msg,RateNowText,LaterText,NoText);
	}
}

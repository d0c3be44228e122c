/*
 * Holds one public static Activity reference, act, for other code to set and read.
 */
package com.zenbevio.universalplugin;

import android.app.Activity;

public class TwitterLoginBridge {
	public static Activity act;
}

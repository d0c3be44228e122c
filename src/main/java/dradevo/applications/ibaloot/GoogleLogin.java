/*
 * Starts the googlePlus activity from the given activity, handing it an object name and a Google
 * auth ID as intent extras.
 */
package dradevo.applications.ibaloot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GoogleLogin {
	
	public static void callLoginGoogle(Activity activity,String objectName,String googleAuthID){
		Intent intent = new Intent(activity,googlePlus.class);
		Bundle b = new Bundle();
		// The started activity finds these values under the keys objectName and googleAuth.
		b.putString("objectName", objectName);
		b.putString("googleAuth", googleAuthID);
		intent.putExtras(b);
		activity.startActivity(intent);
	}
}

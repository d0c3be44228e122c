package dradevo.applications.ibaloot;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Signs the player in with a Google account on the device through AccountManager: the account
 * chooser, then an ID token for the game's server client id ("googleAuth"). The token, or a
 * reason for failing, goes to the Unity object named "objectName", then the activity finishes.
 */
public class googlePlus extends Activity {
	private static final int REQUEST_ACCOUNT = 1;
	private String objectName;
	private String googleAuth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		objectName = getIntent().getStringExtra("objectName");
		googleAuth = getIntent().getStringExtra("googleAuth");
		Intent chooser = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
		startActivityForResult(chooser, REQUEST_ACCOUNT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_ACCOUNT)
			return;
		if (resultCode != RESULT_OK || data == null) {
			fail("cancelled");
			return;
		}
		Account account = new Account(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME),
				data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
		AccountManager.get(this).getAuthToken(account, "audience:server:client_id:" + googleAuth, null, this,
				new AccountManagerCallback<Bundle>() {
					@Override
					public void run(AccountManagerFuture<Bundle> future) {
						try {
							String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
							if (token == null) {
								fail("no token");
								return;
							}
							UnityPlayer.UnitySendMessage(objectName, "OnGoogleLogin", token);
							finish();
						} catch (Exception e) {
							fail(e.toString());
						}
					}
				}, null);
	}

	private void fail(String reason) {
		UnityPlayer.UnitySendMessage(objectName, "OnGoogleLoginFailed", reason);
		finish();
	}
}

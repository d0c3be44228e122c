/*
 * Checks the Google sign-in activity end to end: GoogleLogin.callLoginGoogle starts it from a game
 * activity, and it opens the account chooser. The chooser's result decides what the game receives,
 * read here from the "Unity" log tag. An account holding a token for the client-id scope yields
 * OnGoogleLogin with that token. Backing out yields OnGoogleLoginFailed("cancelled"), and an
 * unknown account yields some OnGoogleLoginFailed reason. The activity finishes in each case.
 */
package dradevo.applications.ibaloot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {
    private static final String CLIENT_ID = "1234.apps.googleusercontent.com";

    private googlePlus login;

    /**
     * Matches the started intent to the platform account chooser by component alone, then returns
     * it so a result can be delivered against it.
     */
    private Intent startLogin() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleLogin.callLoginGoogle(game, "LoginManager", CLIENT_ID);
        login = Robolectric.buildActivity(googlePlus.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null)
                .getComponent(), chooser.intent.getComponent());
        return chooser.intent;
    }

    /**
     * The newest "Unity" log entry is the last message sent to the game object.
     */
    private static String unityMessage() {
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("Unity");
        return log.get(log.size() - 1).msg;
    }

    @Test
    public void chosenAccountsTokenReachesOnGoogleLogin() {
        Account account = new Account("player@gmail.com", "com.google");
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAccount(account);
        // The token is stored under the same "audience:server:client_id:" scope that googlePlus
        // builds from its googleAuth extra.
        accounts.setAuthToken(account, "audience:server:client_id:" + CLIENT_ID, "id-token");

        Intent chooser = startLogin();
        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK, new Intent()
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name)
                .putExtra(AccountManager.KEY_ACCOUNT_TYPE, account.type));
        // getAuthToken answers through a callback on the main thread, so the looper must run
        // before the message is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("LoginManager.OnGoogleLogin(id-token)", unityMessage());
        assertTrue(login.isFinishing());
    }

    @Test
    public void backingOutOrNoTokenFails() {
        Intent chooser = startLogin();
        shadowOf(login).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals("LoginManager.OnGoogleLoginFailed(cancelled)", unityMessage());
        assertTrue(login.isFinishing());

        // A fresh sign-in activity is started, and login now refers to it.
        chooser = startLogin();
        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK, new Intent()
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, "stranger@gmail.com")
                .putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google"));
        shadowOf(getMainLooper()).idle();
        // Only the prefix is checked, because the reason is whatever text the failed lookup
        // produces.
        assertTrue(unityMessage(), unityMessage().startsWith("LoginManager.OnGoogleLoginFailed("));
        assertTrue(login.isFinishing());
    }
}

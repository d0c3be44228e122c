/*
 * Plays a game session through each plug-in entry point and prints what came back, without
 * asserting anything. One activity and one main looper serve every step, so preferences, log
 * entries and started intents from earlier steps are still present later. The plug-in package is
 * instrumented so the rating logic's clock follows idleFor.
 */
package example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.zenbevio.universalplugin.ArabicAgent;
import com.zenbevio.universalplugin.FlurryAgentBridge;
import com.zenbevio.universalplugin.GPSClass;
import com.zenbevio.universalplugin.LocalyticsAgent;
import com.zenbevio.universalplugin.RateMe;
import com.zenbevio.universalplugin.SendEmailIntentAct;
import com.zenbevio.universalplugin.SendMail;

import dradevo.applications.ibaloot.GoogleLogin;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the Unity game's part under Robolectric: opens the game's Activity, calls each entry point
 * of the plug-in and prints what came back or what was started. Run: mvn test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zenbevio.universalplugin")
public class GameExample {
    @Test
    public void play() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLooper looper = shadowOf(getMainLooper());

        // Each launch is followed by a day on the fake clock. Following the rate test's rule, the
        // first two launches show no dialog and the third, two days after the first, should show
        // one.
        for (int day = 1; day <= 3; day++) {
            RateMe.rateMe(game, "Enjoying Hexa? Rate us!", "Rate Now", "Later", "No");
            looper.idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("rate prompt, launch " + day + ": "
                    + (dialog == null ? "no dialog" : "dialog titled " + shadowOf(dialog).getTitle()));
            looper.idleFor(Duration.ofDays(1));
        }

        // The events below go through the analytics bridge and are picked out of the log by tag.
        System.out.println("analytics: application " + RuntimeEnvironment.getApplication().getClass().getName());
        FlurryAgentBridge.DoLogEvent("Level Won");
        FlurryAgentBridge.showingFlurryVideoAd(game);
        LocalyticsAgent.localyticsTagScreen(game, "Main Menu");
        FlurryAgentBridge.DoEndSession(game);
        List<String> tags = Arrays.asList("Flurry", "FlurryVideo", "LocTagScreen");
        // ShadowLog keeps every entry since the test began, so the session-start line from
        // application launch is printed here too.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tags.contains(item.tag)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }

        ArabicAgent.ToggleKeyBoard(game, true, "ChatInput");
        looper.idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        // As in the keyboard test, the helper's container is the last child of the content view,
        // and the input field is its first child.
        ViewGroup hidden = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        InputConnection keyboard = hidden.getChildAt(0).onCreateInputConnection(new EditorInfo());
        keyboard.commitText("Hello", 1);
        // Done stores 1 under "InputField" in the package-named preferences; the default of -1
        // would mean nothing was stored.
        keyboard.performEditorAction(EditorInfo.IME_ACTION_DONE);
        System.out.println("keyboard: typed '" + ArabicAgent.GetCurrentText() + "', InputField = "
                + game.getSharedPreferences(game.getPackageName(), Context.MODE_PRIVATE).getInt("InputField", -1));
        ArabicAgent.ToggleKeyBoard(game, false, "ChatInput");
        looper.idle();

        GPSClass.startGPSLocation(game);
        // The location activity is only started, not built, so no permission or location work
        // runs.
        System.out.println("GPS: started " + shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        SendMail.sendMailIntent(game, "support@example.com", "English", "The game froze.", "Settings");
        // create() is enough, because the chooser is started during create.
        SendEmailIntentAct mail = Robolectric.buildActivity(SendEmailIntentAct.class,
                shadowOf(game).getNextStartedActivity()).create().get();
        Intent email = shadowOf(mail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("support e-mail to " + email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] + ", subject '"
                + email.getStringExtra(Intent.EXTRA_SUBJECT) + "':\n" + email.getStringExtra(Intent.EXTRA_TEXT));

        // The sign-in activity is only started, so the printed extras are exactly what it will
        // read in onCreate.
        GoogleLogin.callLoginGoogle(game, "LoginManager", "1234.apps.googleusercontent.com");
        Intent login = shadowOf(game).getNextStartedActivity();
        System.out.println("Google login: started " + login.getComponent().getClassName() + " with objectName="
                + login.getStringExtra("objectName") + ", googleAuth=" + login.getStringExtra("googleAuth"));
    }
}

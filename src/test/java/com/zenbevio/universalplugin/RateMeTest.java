/*
 * Checks the rating prompt's timing and choices. No dialog appears until both a day has passed
 * since the first launch and the third launch is reached. Neutral stores "RateLater" and prompts
 * again on the next launch. Negative stores "RateNever" and stops the prompts. Positive stores
 * "RateNow", starts an ACTION_VIEW of the store page and stops them too.
 */
package com.zenbevio.universalplugin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

// Instrumented so that AppRater's System.currentTimeMillis follows the clock that idleFor moves.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zenbevio.universalplugin")
public class RateMeTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Recorded dialogs are cleared first, so a null result means this launch showed none.
     */
    private AlertDialog launch() {
        ShadowAlertDialog.reset();
        RateMe.rateMe(game, "Enjoying Hexa?", "Rate Now", "Later", "No");
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks a button, runs the posted work and returns the choice saved under "RatePopupSelect"
     * in the "rate_app" preferences.
     */
    private String choose(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return game.getSharedPreferences("rate_app", Context.MODE_PRIVATE).getString("RatePopupSelect", null);
    }

    @Test
    public void waitsADayThenLaterAsksAgainAndNoStops() {
        // Three launches within the first day give no dialog, so launch count alone is not enough.
        assertNull(launch());
        assertNull(launch());
        assertNull(launch());
        shadowOf(getMainLooper()).idleFor(Duration.ofDays(1));
        AlertDialog dialog = launch();
        assertEquals("Hexa", shadowOf(dialog).getTitle().toString());
        assertEquals("RateLater", choose(dialog, AlertDialog.BUTTON_NEUTRAL));
        assertEquals("RateNever", choose(launch(), AlertDialog.BUTTON_NEGATIVE));
        assertNull(launch());
    }

    @Test
    public void waitsForThreeLaunchesThenRateNowOpensTheStore() {
        assertNull(launch());
        shadowOf(getMainLooper()).idleFor(Duration.ofDays(1));
        // A day has passed, but this is only the second launch, so there is still no dialog.
        assertNull(launch());
        assertEquals("RateNow", choose(launch(), AlertDialog.BUTTON_POSITIVE));
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.gs.hexa", store.getDataString());
        assertNull(launch());
    }
}

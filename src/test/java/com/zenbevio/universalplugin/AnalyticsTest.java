/*
 * Checks that the application class named in the manifest starts an analytics session at launch,
 * and that a logged event and the session's end then reach Logcat in that order. It reads back the
 * messages that Robolectric's ShadowLog keeps under the "Flurry" tag.
 */
package com.zenbevio.universalplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Collects the message text of every entry logged under the "Flurry" tag, so the test can
     * index the newest ones from the end.
     */
    private static List<String> flurryLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Flurry")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void manifestApplicationStartsTheSessionAndEventsReachFlurry() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // This is checked before any activity is built, so the session-start line has to come from
        // application start-up.
        assertTrue(flurryLog().contains("session started YOUR_FLURRY_API_KEY"));

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FlurryAgentBridge.DoLogEvent("Level Won");
        FlurryAgentBridge.DoEndSession(game);
        List<String> log = flurryLog();
        // The start-up lines come first, so the event must be the second-last entry and the
        // session end the last.
        assertEquals("event Level Won", log.get(log.size() - 2));
        assertEquals("session ended", log.get(log.size() - 1));
    }
}

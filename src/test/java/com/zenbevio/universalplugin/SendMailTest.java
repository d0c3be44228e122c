/*
 * Checks the support e-mail path. sendMailIntent starts the mail activity, which during create
 * starts a chooser around an e-mail intent. That intent has a single recipient, a subject of app
 * name, bracketed language and version, and a body that starts with the player's message and then
 * lists details such as game version, language, carrier and where the mail was sent from.
 */
package com.zenbevio.universalplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SendMailTest {
    @Test
    public void chooserHoldsRecipientSubjectAndDeviceBlock() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SendMail.sendMailIntent(game, "support@example.com", "English", "It crashed", "Settings");

        ActivityController<SendEmailIntentAct> mail =
                Robolectric.buildActivity(SendEmailIntentAct.class, shadowOf(game).getNextStartedActivity());
        // The carrier is set on the mail activity's telephony shadow before create, because the
        // chooser is already started when create returns.
        shadowOf(mail.get().getSystemService(TelephonyManager.class)).setNetworkOperatorName("Zain");
        mail.create();

        Intent chooser = shadowOf(mail.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // With language "English" and version 1.0, the subject is the app name, then "[English]",
        // three spaces and "1.0".
        assertEquals("Hexa [English]   1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("It crashed\n"));
        assertTrue(body, body.contains("\nGame Version: 1.0\nLanguage: English\n"));
        assertTrue(body, body.contains("\nCarrier: Zain\nFrom: Settings\n"));
    }
}

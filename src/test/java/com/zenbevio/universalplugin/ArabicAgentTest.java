/*
 * Drives the hidden-field keyboard helper the way a game would: it shows the soft keyboard, types
 * through the input connection of the view the helper adds, and hides it again. Along the way it
 * checks the shared text and an "InputField" flag in the activity's package-named
 * SharedPreferences. Showing the keyboard leaves the flag at 0, and only the Done action sets it
 * to 1.
 */
package com.zenbevio.universalplugin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class ArabicAgentTest {
    @Test
    public void keyboardTypesIntoHiddenFieldAndDoneIsStored() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = game.getSharedPreferences(game.getPackageName(), Context.MODE_PRIVATE);
        ShadowInputMethodManager keyboard = shadowOf(game.getSystemService(InputMethodManager.class));
        assertEquals("", ArabicAgent.GetCurrentText());
        // Hiding before anything was shown must not throw.
        ArabicAgent.ToggleKeyBoard(game, false, "Chat");

        ArabicAgent.ToggleKeyBoard(game, true, "Chat");
        // The toggle's work is posted to the main looper, so visibility and the flag are read only
        // after idling it.
        shadowOf(getMainLooper()).idle();
        assertTrue(keyboard.isSoftInputVisible());
        assertEquals(0, prefs.getInt("InputField", -1));

        ViewGroup content = game.findViewById(android.R.id.content);
        // The helper's container is taken to be the last child of the content view, and the field
        // that takes input is its first child.
        ViewGroup parent = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        InputConnection input = parent.getChildAt(0).onCreateInputConnection(new EditorInfo());
        input.commitText("مرحبا", 1);
        assertEquals("مرحبا", ArabicAgent.GetCurrentText());
        // A Go action must leave the flag at 0; only Done below turns it to 1.
        input.performEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(0, prefs.getInt("InputField", -1));
        input.performEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1, prefs.getInt("InputField", -1));

        ArabicAgent.ToggleKeyBoard(game, true, "Chat");
        shadowOf(getMainLooper()).idle();
        ArabicAgent.ToggleKeyBoard(game, false, "Chat");
        shadowOf(getMainLooper()).idle();
        assertFalse(keyboard.isSoftInputVisible());
        ArabicAgent.ClearText();
        assertEquals("", ArabicAgent.GetCurrentText());
    }
}

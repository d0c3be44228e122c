/*
 * Captures text typed on the soft keyboard through a hidden EditText that is built on first use
 * and kept in static fields. ToggleKeyBoard(true) puts the EditText inside a GONE LinearLayout
 * added to the activity's content, focuses it, shows the keyboard and sets InputField to 0 in the
 * package-named preferences. Pressing Done sets InputField to 1. ToggleKeyBoard(false) moves focus
 * to the layout and hides the keyboard. GetCurrentText and ClearText read and reset the typed
 * text.
 */
package com.zenbevio.universalplugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArabicAgent {
    /**
     * The field is created once and reused; it and its layout are added to the activity first
     * passed to ToggleKeyBoard.
     */
    private static EditText dummyText;
    private static LinearLayout Parent;
    private static String Text;

    public static void ToggleKeyBoard(final Activity Con, final boolean setActive, String objectName)
    {
        Log.i("Input","ToggleKeyBoard called ");
        if(setActive)
        {
            // View creation and keyboard calls are posted to the UI thread, so callers may invoke
            // this from another thread.
            Con.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(dummyText==null)
                    {
                        dummyText = new EditText(Con);
                        dummyText.setInputType(InputType.TYPE_CLASS_TEXT);
                        dummyText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        dummyText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
                                // The user pressed the "Enter" button on the soft keyboard
                                Log.i("ActionId",actionId + " text "+ v.getText());
                                if(actionId == EditorInfo.IME_ACTION_DONE) {
                                    Log.i("Action","6");
                                } else if(actionId == EditorInfo.IME_ACTION_GO) {
                                    Log.i("Action","2");
                                }
                                // Returning false allows other listeners to react to the press
                                // of the "Enter" button
                                if(actionId == EditorInfo.IME_ACTION_DONE)
                                {
                                    // Only Done writes the flag and returns false. Any other
                                    // action returns true, is consumed here and leaves InputField
                                    // unchanged.
                                    Log.i("Input","InputText Done Clicked");
                                    SharedPreferences myPrefs = Con.getSharedPreferences(Con.getPackageName(), Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = myPrefs.edit();
                                    // The value 1 signals that Done was pressed; the show path
                                    // resets it to 0.
                                    edit.putInt("InputField", 1);
                                    edit.commit();
                                    return false;
                                }
                                else
                                    return true;
                            }
                        });
                        Parent = new LinearLayout(Con);
                        Parent.addView(dummyText);
                        // The layout is GONE, so the field is never drawn; only its text is used.
                        Parent.setVisibility(View.GONE);
                        Con.addContentView(Parent,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

                    }
                    dummyText.setFocusableInTouchMode(true);
                    dummyText.requestFocus();
                    InputMethodManager imm = (InputMethodManager)Parent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(dummyText,0);


                    SharedPreferences myPrefs = Con.getSharedPreferences(Con.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = myPrefs.edit();
                    // The flag is reset to 0 on every show, so a later 1 means Done was pressed
                    // after the most recent show.
                    edit.putInt("InputField", 0);
                    edit.commit();
                }
            });

        }
        else
        {
            Con.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Parent stays null until the first show, so hiding before any show does
                    // nothing.
                    if(Parent!=null)
                    {
                        // Focus moves off the EditText to the layout before the keyboard is hidden
                        // using the layout's window token.
                        Parent.setFocusableInTouchMode(true);
                        Parent.requestFocus();
                        InputMethodManager imm = (InputMethodManager)Parent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(Parent.getWindowToken(), 0);
                    }

                }
            });
        }
    }
    public static void ClearText()
    {
        if(dummyText!=null)
            dummyText.setText("");
    }
    public static String GetCurrentText()
    {
        Log.i("Input","GetCurrentText called ");
        // Before the first show this returns an empty string instead of failing on the null field;
        // ClearText likewise does nothing then.
        if(dummyText==null)
            return "";
        else
            return dummyText.getText().toString();
    }
}

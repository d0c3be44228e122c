package com.zenbevio.universalplugin;

import android.content.Context;
import android.widget.EditText;

/**
 * The hidden edit text that ArabicAgent focuses so the soft keyboard types into it.
 */
public class ZanyEditText extends EditText {
    public ZanyEditText(Context context) {
        super(context);
    }
}

/*
 * Starts SendEmailIntentAct with the recipient, language, description and view name as string
 * extras. The key strings must match the ones read there, including "descripeText".
 */
package com.zenbevio.universalplugin;

import android.content.Context;
import android.content.Intent;

public class SendMail {

	public static void sendMailIntent(Context context,String toMail,String languageSelected,String descripeText,String viewName)
    {
        Intent intent = new Intent(context,SendEmailIntentAct.class);
        intent.putExtra("tomail",toMail);
        intent.putExtra("languageselected",languageSelected);
        intent.putExtra("descripeText",descripeText);
        intent.putExtra("viewName",viewName);
        context.startActivity(intent);
    }
}

/*
 * Opens the SMS composer through an ACTION_SENDTO intent, with the message already filled in and
 * an optional recipient.
 */
package com.quanofen.main.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SmsUtil {

    public static void doSendSMSTo(Context context, String message) {
        // An empty number gives the URI "smsto:", which opens the composer without a recipient.
        doSendSMSTo(context, "", message);
    }

    public static void doSendSMSTo(Context context, String phoneNumber, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }
}

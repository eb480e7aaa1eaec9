/*
 * Builds an email send intent with a fixed recipient and the given subject and body.
 */
package com.valvizo.osce;

import android.content.Intent;
import android.os.Build;

public final class EmailIntents {
    /**
     * Device model and API level text, built once when the class loads.
     */
    public static final String deviceInfo = ("Device: " + Build.MODEL + "\nAndroid version: " + Build.VERSION.SDK_INT);

    public static final Intent createEmailIntent(String subject, String body) {
        return new Intent("android.intent.action.SEND").setType("message/rfc822").putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"}).putExtra("android.intent.extra.SUBJECT", subject).putExtra("android.intent.extra.TEXT", body);
    }
}

/*
 * Reads and writes a string value under key tag in the app-private preferences file named id,
 * swallowing any exception.
 */
package com.quanofen.lib.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesConfig {

    public static String getSharedPreferencesConfigID(Context context, String id, String tag) {
        String s = "";
        try {
            SharedPreferences prefs = context.getSharedPreferences(id, android.content.Context.MODE_PRIVATE);
            // A missing key or any exception gives "".
            s = prefs.getString(tag, "");
        } catch (Exception ex) {

        }

        return s;
    }

    public static void setSharedPreferencesConfigID(Context context, String id, String tag, String value) {

        try {
            SharedPreferences prefs = context.getSharedPreferences(id, android.content.Context.MODE_PRIVATE);
            // commit writes synchronously, and its boolean result is ignored.
            prefs.edit().putString(tag, value).commit();

        } catch (Exception ex) {

        }


    }
}

/*
 * Writes a value under a file name and tag with SharedPreferencesConfig and reads it back. A
 * missing tag, and the same tag under another file, must both give an empty string, and the
 * app_name resource must resolve.
 */
package com.quanofen.lib.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesConfigTest {

    @Test
    public void keepsValuePerFileAndTag() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesConfig.setSharedPreferencesConfigID(context, "user", "token", "abc");

        assertEquals("abc", SharedPreferencesConfig.getSharedPreferencesConfigID(context, "user", "token"));
        assertEquals("", SharedPreferencesConfig.getSharedPreferencesConfigID(context, "user", "missing"));
        // The file name separates values: "token" written under "user" is not seen under "other".
        assertEquals("", SharedPreferencesConfig.getSharedPreferencesConfigID(context, "other", "token"));
        assertEquals("Gridy", context.getString(com.quanofen.main.R.string.app_name));
    }
}

/*
 * Initializes Fresco with the given context; it must run before Fresco's image pipeline is used.
 */
package com.quanofen.main.util;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoImageUtil {

    public static void initFresco(Context context) {
        Fresco.initialize(context);
    }
}

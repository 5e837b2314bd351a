// Stand-in for the Baidu map SDK's SDKInitializer: keeps the context that map icons are loaded with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static Context context;

    /**
     * This stub only keeps the application context, while the SDK's initialize also sets up the
     * map SDK itself.
     */
    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }
}

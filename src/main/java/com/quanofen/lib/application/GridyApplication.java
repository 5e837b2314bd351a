/*
 * Sets up process-wide state when the app starts: it stores itself as a static context, then
 * initializes the Baidu map SDK, Fresco image loading, GridyDraweeView, ParaAndroidConfig and
 * ApiFactory, in that order.
 */
package com.quanofen.lib.application;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.quanofen.lib.api.ApiFactory;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.main.util.FrescoImageUtil;
import com.quanofen.main.view.GridyDraweeView;

public class GridyApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers below, since FrescoImageUtil receives it; getAppContext
        // returns null until onCreate has run.
        appContext = this;
        SDKInitializer.initialize(this.getApplicationContext());
        FrescoImageUtil.initFresco(appContext);
        GridyDraweeView.initialize(Fresco.getDraweeControllerBuilderSupplier());
        ParaAndroidConfig.initialize();
        ApiFactory.getInitialize();
    }
}

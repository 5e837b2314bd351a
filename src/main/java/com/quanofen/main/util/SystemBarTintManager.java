/*
 * Places a coloured View at the top of the decor view, sized to the status bar height, when the
 * window is translucent. The constructor checks the flag and builds the view, which stays hidden
 * until it is enabled. The setters do nothing when the bar is unavailable. SystemBarConfig reads
 * the system bar and action bar sizes once.
 */
package com.quanofen.main.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * KitKat 透明状态栏下, 在状态栏位置放一块着色的视图.
 */
public class SystemBarTintManager {

    private final SystemBarConfig config;
    /**
     * True only on KitKat or later when FLAG_TRANSLUCENT_STATUS is already set, so that flag has
     * to be applied before this manager is constructed.
     */
    private boolean statusBarAvailable;
    private View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarAvailable = (win.getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        }
        config = new SystemBarConfig(activity);
        // The tint view exists only when the bar is available; this is why every setter checks
        // statusBarAvailable before using it.
        if (statusBarAvailable) {
            ViewGroup decorView = (ViewGroup) win.getDecorView();
            statusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
            params.gravity = Gravity.TOP;
            statusBarTintView.setLayoutParams(params);
            statusBarTintView.setVisibility(View.GONE);
            // The decor view is a FrameLayout, so the TOP gravity pins the tint view over the
            // status bar area.
            decorView.addView(statusBarTintView);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (statusBarAvailable) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (statusBarAvailable) {
            statusBarTintView.setBackgroundColor(color);
        }
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public boolean isStatusBarAvailable() {
        return statusBarAvailable;
    }

    public static class SystemBarConfig {

        private final int statusBarHeight;
        private final int actionBarHeight;
        private final int navigationBarHeight;

        SystemBarConfig(Activity activity) {
            Resources res = activity.getResources();
            // getIdentifier returns 0 when the dimension does not exist, so that height is
            // recorded as 0.
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
            int navId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = navId > 0 ? res.getDimensionPixelSize(navId) : 0;
            android.util.TypedValue tv = new android.util.TypedValue();
            // Resolves the theme's actionBarSize and converts it to pixels; if the attribute is
            // not found, the height is 0.
            actionBarHeight = activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)
                    ? android.util.TypedValue.complexToDimensionPixelSize(tv.data, res.getDisplayMetrics()) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public int getNavigationBarHeight() {
            return navigationBarHeight;
        }

        /**
         * For example, a 50 px status bar plus a 112 px action bar gives 162.
         */
        public int getPixelInsetTop(boolean withActionBar) {
            return statusBarHeight + (withActionBar ? actionBarHeight : 0);
        }

        /**
         * Always returns 0, whatever the navigation bar height is.
         */
        public int getPixelInsetBottom() {
            return 0;
        }
    }
}

/*
 * Activity base that tints the status bar with the dark action-bar colour once content is set.
 * Both setContentView overloads hand the content to the parent, store the window decor view as
 * rootLayout, tint the status bar and then set up the progress bar, in that order.
 */
package com.quanofen.main.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.main.R;
import com.quanofen.main.util.SystemBarTintManager;

public class BaseFitSystemActivity extends BaseNoToolbarActivity {
    @Override
    public void initContentLayout(Bundle savedInstanceState) {

    }

    /**
     * Does anything only on API 19 and 20; at API 21 and above, or below 19, the call returns
     * without changing the status bar or toolbar.
     */
    @Override
    public void adjustStatusBar(int color) {
        // Android 5.0（API 级别 21）及更高版本上使用 API 来显示状态栏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // create our manager instance after the content view is set
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            // set the status bar tint color
            tintManager.setStatusBarTintColor(color);

            // Set Toolbar padding to 0
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Zeroing the padding only happens when the current layout contains a view with the
            // toolbar id.
            if (toolbar != null) {
                toolbar.setPadding(0, 0, 0, 0);
            }
        }
    }


    /**
     * @描述 设置内容布局 会覆盖父调用状态栏着色
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentViewId(layoutResID);
        rootLayout=(ViewGroup) this.getWindow().getDecorView();
        adjustStatusBar(getResources().getColor(R.color.color_actionbar_dark));
        initProgressBar();
    }

    /**
     * The annotation only marks the API level for lint; the body has no version check of its own.
     */
    @TargetApi(23)
    @Override
    public void setContentView(View view) {
        super.setSuperContentView(view);
        rootLayout=(ViewGroup) this.getWindow().getDecorView();
        adjustStatusBar(getResources().getColor(R.color.color_actionbar_dark));
        initProgressBar();
    }


}

/*
 * Activity base without a toolbar: both setContentView overloads pass the content to the parent,
 * then store the window decor view as rootLayout and set up the progress bar.
 */
package com.quanofen.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class BaseNoToolbarActivity extends BaseActivity {
    /**
     * Left empty, so content is set only through the setContentView overloads.
     */
    @Override
    public void initContentLayout(Bundle savedInstanceState) {

    }


    /**
     *@描述 设置内容布局
     */
    @Override
    public void setContentView(int resLayout) {
        super.setContentViewId(resLayout);
        rootLayout=(ViewGroup) this.getWindow().getDecorView();
        initProgressBar();
    }

    @Override
    public void setContentView(View view) {
        super.setSuperContentView(view);
        rootLayout=(ViewGroup) this.getWindow().getDecorView();
        initProgressBar();
    }
}

/*
 * Hosts MyActivityListFragment below a toolbar that has a back icon. The toolbar is set up on
 * every creation, while the fragment is added only on a fresh start.
 */
package com.quanofen.main.activity.group;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.fragment.activity.MyActivityListFragment;
import com.quanofen.main.view.drawable.DrawableHelper;

import unnamed.MyActivityListClickListener;

/**
 * 我发布的活动.
 */
public class MyActivityListActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_with_toolbar_layout);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(MyActivityListClickListener.create(this));
        // The toolbar is configured before this return because views are rebuilt on every
        // creation, while fragments are restored by the fragment manager.
        if (savedInstanceState != null) return;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, new MyActivityListFragment(), MyActivityListFragment.class.getName())
                .commit();
    }

    /**
     * A static back handler that takes the activity as its first argument and only delegates to
     * onBackPressed.
     */
    public static void onBackClick(MyActivityListActivity activity, View view) {
        activity.onBackPressed();
    }
}

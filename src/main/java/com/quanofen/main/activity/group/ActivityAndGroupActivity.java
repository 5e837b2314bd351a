/*
 * Shows either the group search or the activity search fragment in one frame; IS_GROUP picks which
 * one and defaults to the activity search.
 */
package com.quanofen.main.activity.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.fragment.find.FindActivityMainFragment;
import com.quanofen.main.fragment.find.FindGroupMainFragment;

/**
 * 找活动或找联盟(IS_GROUP), KEY_ENTITY 为搜索词.
 */
public class ActivityAndGroupActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // After recreation the fragment manager restores the fragment, and replacing it again
        // would discard its restored state.
        if (savedInstanceState != null) return;
        Fragment fragment = getIntent().getBooleanExtra("IS_GROUP", false)
                ? new FindGroupMainFragment() : new FindActivityMainFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, fragment, fragment.getClass().getName())
                .commit();
    }
}

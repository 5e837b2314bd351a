package com.quanofen.main.activity.group;

import android.os.Bundle;

import com.quanofen.main.fragment.MyActivityExpiredListFragment;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;

/**
 * 已过期的活动.
 */
public class ActivityExpiredListActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, new MyActivityExpiredListFragment(), MyActivityExpiredListFragment.class.getName())
                .commit();
    }
}

/*
 * Hosts the expired-activity list by filling the frame with one MyActivityExpiredListFragment on a
 * fresh start, passing a single string argument under the key named by the args_type string
 * resource.
 */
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
        // When state is being restored, the fragment manager brings back the earlier fragment, so
        // adding another here would stack a duplicate.
        if (savedInstanceState != null) return;
        // Any value but the key itself selects the expired list.
        Bundle args = new Bundle();
        args.putString(getString(R.string.args_type), "expired");
        MyActivityExpiredListFragment fragment = new MyActivityExpiredListFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, fragment, MyActivityExpiredListFragment.class.getName())
                .commit();
    }
}

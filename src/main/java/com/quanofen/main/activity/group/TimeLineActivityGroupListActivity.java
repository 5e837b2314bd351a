/*
 * Hosts GroupStatusFragment for a group's or activity's timeline in a plain frame; this class
 * reads none of the intent extras itself.
 */
package com.quanofen.main.activity.group;

import android.os.Bundle;

import com.quanofen.main.fragment.status.GroupStatusFragment;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;

/**
 * 活动(KEY_TYPE 13)或联盟(KEY_TYPE 12)的动态列表, KEY_ID 为其 id.
 */
public class TimeLineActivityGroupListActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // On restore, the fragment manager brings back the existing fragment, so none is added.
        if (savedInstanceState != null) return;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, new GroupStatusFragment(), GroupStatusFragment.class.getName())
                .commit();
    }
}

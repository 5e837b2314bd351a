/*
 * Hosts ActivityEditMainFragment in a plain frame for publishing or editing an activity, adding it
 * only on a fresh start.
 */
package com.quanofen.main.activity.group;

import android.os.Bundle;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseFitSystemActivity;
import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

/**
 * 发布或编辑(KEY_BOOLEAN)活动, KEY_ID 为要编辑的活动.
 */
public class AddActivityActivity extends BaseFitSystemActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // A restored instance gets its fragment back from the fragment manager under the same tag,
        // so nothing is added again.
        if (savedInstanceState != null) return;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, new ActivityEditMainFragment(), ActivityEditMainFragment.class.getName())
                .commit();
    }
}

/*
 * Shows the user's address list in frame_holder and returns RESULT_CANCELED to the caller when the
 * user backs out.
 */
package com.quanofen.main.activity.order;

import android.os.Bundle;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.fragment.message.AddressListFragment;

/**
 * 用户地址管理
 *
 */
public class AddressActivity extends BaseNoToolbarActivity{

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // On recreation the fragment manager restores the list fragment itself, so adding another
        // here would stack a duplicate.
        if (savedInstanceState != null) return;
        getSupportFragmentManager().beginTransaction().add(R.id.frame_holder,new AddressListFragment()).commit();
    }
}

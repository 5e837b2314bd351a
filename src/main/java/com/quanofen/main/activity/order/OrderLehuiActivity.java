/*
 * Hosts OrderLehuiFragment for paying a merchant in a plain frame; this class passes no arguments
 * and reads no extras.
 */
package com.quanofen.main.activity.order;

import android.os.Bundle;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;

/**
 * 乐惠买单: 收款商户 KEY_ID, 金额 amount.
 */
public class OrderLehuiActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // Restored instances keep their earlier fragment, so the transaction runs only when
        // savedInstanceState is null.
        if (savedInstanceState != null) return;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, new OrderLehuiFragment(), OrderLehuiFragment.class.getName())
                .commit();
    }
}

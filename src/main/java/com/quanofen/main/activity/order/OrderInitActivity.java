/*
 * Hosts OrderInitFragment, the order placement page, in a plain frame.
 */
package com.quanofen.main.activity.order;

import android.os.Bundle;

import com.quanofen.main.fragment.order.OrderInitFragment;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;

/**
 * 下单页.
 */
public class OrderInitActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // Only a fresh start adds the fragment; after recreation the restored one is kept, which
        // avoids two stacked copies.
        if (savedInstanceState != null) return;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, new OrderInitFragment(), OrderInitFragment.class.getName())
                .commit();
    }
}

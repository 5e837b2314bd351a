/*
 * Hosts OrderDetailFragment in a plain frame for the order given by KEY_ID; this class reads no
 * extras itself.
 */
package com.quanofen.main.activity.order;

import android.os.Bundle;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.fragment.order.OrderDetailFragment;

/**
 * 订单详情: KEY_ID 订单, 扫码确认时带 sellerId 和 confirmCode.
 */
public class OrderDetailActivity extends BaseNoToolbarActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // Skipped on restore, since the fragment manager re-attaches the earlier
        // OrderDetailFragment under the same tag.
        if (savedInstanceState != null) return;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, new OrderDetailFragment(), OrderDetailFragment.class.getName())
                .commit();
    }
}

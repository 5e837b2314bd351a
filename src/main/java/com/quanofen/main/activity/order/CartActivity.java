/*
 * Shows the cart fragment in frame_holder and adds it only on first creation.
 */
package com.quanofen.main.activity.order;

import android.os.Bundle;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.fragment.order.CartFragment;

import android.support.v4.app.FragmentTransaction;

/**
 * 购物车
 *
 */
public class CartActivity extends BaseNoToolbarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        if (savedInstanceState != null) return;
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // Tagged with its class name so other code can find it with findFragmentByTag. On
        // recreation this is skipped because the restored instance keeps the same tag.
        transaction.add(R.id.frame_holder,new CartFragment(),CartFragment.class.getName());
        transaction.commit();
    }

}

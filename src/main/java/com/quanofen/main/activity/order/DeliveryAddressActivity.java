/*
 * Shows the shop address list in frame_holder. It closes itself when a screen it launched returns
 * cancelled and the KEY_IS_EMPTY extra was passed as true.
 */
package com.quanofen.main.activity.order;

import android.content.Intent;
import android.os.Bundle;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.fragment.shop.AddressListFragment;

/**
 * 交货地址
 *
 */
public class DeliveryAddressActivity extends BaseNoToolbarActivity{

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are needed. A cancelled result alone, or a missing KEY_IS_EMPTY extra
        // (which defaults to false), keeps the activity open.
        if(resultCode==RESULT_CANCELED&&getIntent().getBooleanExtra("KEY_IS_EMPTY",false))
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        // This second call replaces the listview layout, so frame_layout is the layout that
        // supplies frame_holder.
        setContentView(R.layout.frame_layout);
        if (savedInstanceState != null) return;
        getSupportFragmentManager().beginTransaction().add(R.id.frame_holder,new AddressListFragment()).commit();
    }
}

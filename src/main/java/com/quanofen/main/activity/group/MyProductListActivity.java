/*
 * Chooses the product list fragment by whether KEY_ID is present. With it, ProductListFragment
 * shows that merchant's products; without it, ProductListManageFragment manages one's own.
 */
package com.quanofen.main.activity.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.fragment.product.ProductListFragment;
import com.quanofen.main.fragment.product.ProductListManageFragment;

/**
 * 商品列表: 带 KEY_ID 时是该商户的商品, 否则管理我的商品.
 */
public class MyProductListActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        if (savedInstanceState != null) return;
        // hasExtra tests only presence, so even a KEY_ID of 0 selects ProductListFragment.
        Fragment fragment = getIntent().hasExtra("KEY_ID")
                ? new ProductListFragment() : new ProductListManageFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, fragment, fragment.getClass().getName())
                .commit();
    }
}

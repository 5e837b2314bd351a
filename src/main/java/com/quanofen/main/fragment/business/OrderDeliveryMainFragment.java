/*
 * Hosts two order lists, products and then activities, as tabs in a view pager, with a back button
 * that finishes with a result. onAttach builds the tab titles, and initViews later passes them to
 * the pager adapter, so titles and fragments line up by position.
 */
package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.common.collect.Lists;
import com.quanofen.main.R;
import com.quanofen.main.adapter.FragmentAdapter;
import com.quanofen.main.fragment.base.BaseTabLayout3Fragment;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderDeliveryMainFragment extends BaseTabLayout3Fragment {

    String orderProductTitle;
    String orderActivityTitle;

    public void onNavigateBack(View v) {
        finishWithResult();
    }

    @Override
    public void initViews() {
        super.initViews();

        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(this::onNavigateBack);

        mViewPager.removeAllViews();

        List<Fragment> fragments = new ArrayList<>();

        // Order matters: index 0 pairs with the product title and index 1 with the activity title
        // built in onAttach.
        fragments.add(new OrderProductListFragment());
        fragments.add(new OrderActivityListFragment());

        adapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(adapter);

        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The assignments inside the call keep both title strings in fields as well as in the tab
        // title list.
        tabTitles = Lists.newArrayList(orderProductTitle = getString(R.string.text_order_product)
                , orderActivityTitle = getString(R.string.text_order_activity));
    }
}

/*
 * Base fragment for tabbed screens that pairs a TabHost with a ViewPager: onCreateView picks the
 * tab layout, then initViews looks up both views, binds a TabsAdapter to them and hides tab
 * dividers where supported.
 */
package com.quanofen.main.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.quanofen.main.R;
import com.quanofen.main.adapter.TabsAdapter;

public class TabHostBaseFragment extends BaseFragment {

    protected TabsAdapter tabsAdapter;

    protected TabHost tabHost;

    protected ViewPager viewPager;

    @Override
    public void initViews() {

        // getView() is null until onCreateView returns, so initViews must run after it; setup() is
        // needed before tabs can be added.
        tabHost = (TabHost)getView().findViewById(android.R.id.tabhost);
        tabHost.setup();

        viewPager = (ViewPager)getView().findViewById(R.id.pager);

        tabsAdapter = new TabsAdapter(getActivity(), this, tabHost, viewPager);

        viewPager.setAdapter(tabsAdapter);

        // setShowDividers only exists from API 11.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ){
            tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refresher.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before calling super so the base onCreateView sees this layout.
        layoutResId = R.layout.fragment_tabhost;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

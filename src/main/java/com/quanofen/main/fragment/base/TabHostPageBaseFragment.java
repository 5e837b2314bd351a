/*
 * Tabbed base fragment on the fragment_pagertab layout: initViews looks up the TabHost and
 * ViewPager, builds a TabsAdapter and a TabsStateAdapter, and registers the state adapter as the
 * pager's page-change listener without setting a pager adapter here. onActivityCreated then stops
 * the refresh indicator and hides tab dividers.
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
import com.quanofen.main.adapter.TabsStateAdapter;

public class TabHostPageBaseFragment extends BaseFragment {

    protected TabsAdapter tabsAdapter;

    protected TabsStateAdapter tabsStateAdapter;

    protected TabHost tabHost;

    protected ViewPager viewPager;

    @Override
    public void initViews() {

        tabHost = (TabHost)getView().findViewById(android.R.id.tabhost);
        tabHost.setup();

        viewPager = (ViewPager)getView().findViewById(R.id.pager);

        tabsAdapter = new TabsAdapter(getActivity(), this, tabHost, viewPager);

        // Uses the fragment manager, so the fragment must be attached when this runs.
        tabsStateAdapter = new TabsStateAdapter(getFragmentManager(), getActivity(), tabHost);

        viewPager.addOnPageChangeListener(tabsStateAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // refresher may be null here, so it is checked before use.
        if(refresher != null)
            refresher.setRefreshing(false);

        // Relies on initViews having already set tabHost; dividers can only be hidden from API 11.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ){
            tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_pagertab;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

/*
 * Sets up a tab strip whose tabs are paged by a ViewPager, linked through one TabsAdapter.
 * initViews finds both views and connects them, and onActivityCreated turns off the action bar's
 * custom view.
 */
package com.quanofen.main.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.quanofen.main.R;
import com.quanofen.main.adapter.TabsAdapter;

import unnamed.Nullable;

public class TabHostBaseFragment extends BaseFragment {
    protected TabsAdapter adapter;
    protected TabHost tabHost;
    protected ViewPager viewPager;

    @Override
    public void initViews() {
        tabHost = (TabHost) getView().findViewById(android.R.id.tabhost);
        // setup() must run on a TabHost found in a layout before any tab is added to it.
        tabHost.setup();

        viewPager = (ViewPager) getView().findViewById(R.id.imagepager);

        // The adapter gets both the tab host and the pager, so tab selection and paging can be
        // kept in step.
        adapter = new TabsAdapter(getActivity(), this, tabHost, viewPager);
        viewPager.setAdapter(adapter);

        // setShowDividers exists only from Honeycomb on, so older devices keep their default
        // dividers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle saveStateInstance) {
        super.onActivityCreated(saveStateInstance);
        // Turns off the custom view, so any search bar that another fragment placed there is not
        // shown on this screen.
        actionBar.setDisplayShowCustomEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_tabhost;
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }
}

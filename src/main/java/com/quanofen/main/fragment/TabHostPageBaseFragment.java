/*
 * Sets up a tab host and a pager. It creates two tab adapters for them: a TabsAdapter tied to the
 * pager, and a TabsStateAdapter built on the hosting fragment manager. Neither adapter is attached
 * to the pager here. onActivityCreated hides the action bar's custom view and removes tab dividers
 * using the tabHost found in initViews.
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
import com.quanofen.main.adapter.TabsStateAdapter;

import unnamed.Nullable;

public class TabHostPageBaseFragment extends BaseFragment {
    protected TabsAdapter adapter;

    public TabsStateAdapter stateAdapter;

    public TabHost tabHost;
    public ViewPager viewPager;

    @Override
    public void initViews() {
        tabHost = (TabHost) getView().findViewById(android.R.id.tabhost);
        tabHost.setup();

        viewPager = (ViewPager) getView().findViewById(R.id.imagepager);

        adapter = new TabsAdapter(getActivity(), this, tabHost, viewPager);
        // Uses getFragmentManager(), the manager that hosts this fragment, not
        // getChildFragmentManager().
        stateAdapter = new TabsStateAdapter(getFragmentManager(), getActivity(), tabHost);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle saveStateInstance) {
        super.onActivityCreated(saveStateInstance);
        if(actionBar != null)
            actionBar.setDisplayShowCustomEnabled(false);

        // Tab dividers can be turned off only on Honeycomb and later, because that is where
        // setShowDividers exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_tabhost_page;
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }
}

/*
 * Links a TabHost and a ViewPager both ways, so the tab index always equals the page index. Each
 * addTab pairs a tab spec with a fragment class and its arguments. Selecting a tab moves the pager
 * through onTabChanged, and swiping to a page selects the tab through onPageSelected. Tab content
 * is an empty view from DummyTabFactory, while the pager shows the real page, whose fragments
 * belong to the given fragment's child fragment manager.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a TabHost and a ViewPager in step: each tab is one fragment page.
 */
public class TabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener,
        ViewPager.OnPageChangeListener {

    private final Context context;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    /**
     * Entry i describes both page i and tab i; entries are only ever appended.
     */
    private final List<TabInfo> tabs = new ArrayList<>();

    static final class TabInfo {
        final Class<?> clss;
        final Bundle args;

        TabInfo(Class<?> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }
    }

    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context context;

        DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            // A zero-size placeholder: TabHost needs content for every tab, but the visible page
            // is drawn by the ViewPager.
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public TabsAdapter(FragmentActivity activity, Fragment fragment, TabHost tabHost, ViewPager viewPager) {
        // Pages are managed by the fragment's child fragment manager, and the activity is kept
        // only as the Context.
        super(fragment.getChildFragmentManager());
        this.context = activity;
        this.tabHost = tabHost;
        this.viewPager = viewPager;
        tabHost.setOnTabChangedListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Content must be set before tabHost.addTab; notifyDataSetChanged then lets the pager see
        // the new page count.
        tabSpec.setContent(new DummyTabFactory(context));
        tabs.add(new TabInfo(clss, args));
        tabHost.addTab(tabSpec);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);
        // Builds a fresh fragment from the class name and its arguments; FragmentPagerAdapter
        // calls this only when no fragment exists yet for the position.
        return Fragment.instantiate(context, info.clss.getName(), info.args);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Driven by the host's current tab index; tabId is not used.
        viewPager.setCurrentItem(tabHost.getCurrentTab());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe onto the tab; onTabChanged then sets the pager to the page it is already
        // on.
        tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

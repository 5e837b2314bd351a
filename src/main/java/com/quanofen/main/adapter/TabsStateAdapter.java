/*
 * A pager adapter that keeps page state through FragmentStatePagerAdapter, building each page from
 * a class and arguments stored in two parallel lists. As a page change listener, it selects the
 * tab at the same index. It takes effect only once added to a ViewPager as a listener, and tab
 * changes are not passed back to any pager here.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * State-keeping pager adapter whose page changes select the matching tab.
 */
public class TabsStateAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private final Context context;
    private final TabHost tabHost;
    /**
     * classes and args are appended together, so index i gives the class and bundle for page i.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<Bundle> args = new ArrayList<>();

    public TabsStateAdapter(FragmentManager fm, Context context, TabHost tabHost) {
        super(fm);
        this.context = context;
        this.tabHost = tabHost;
    }

    public void addTab(Class<?> clss, Bundle bundle) {
        classes.add(clss);
        args.add(bundle);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each call; FragmentStatePagerAdapter restores that page's
        // saved state when the page returns.
        return Fragment.instantiate(context, classes.get(position).getName(), args.get(position));
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

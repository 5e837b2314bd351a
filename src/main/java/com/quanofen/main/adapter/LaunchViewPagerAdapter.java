/*
 * Pages through a list of fragments, one per position, on a FragmentStatePagerAdapter. The list is
 * held by reference, so the count and the pages follow whatever the caller keeps in it.
 */
package com.quanofen.main.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.annotation.NonNull;
import android.support.v13.app.FragmentStatePagerAdapter;

import java.util.List;

public class LaunchViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public LaunchViewPagerAdapter(FragmentManager fm, @NonNull List<Fragment> list) {
        super(fm);
        this.fragments = list;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returns the same list the pager reads from. Changes to it show up only after
     * notifyDataSetChanged.
     */
    @NonNull
    public List<Fragment> getFragments() {
        return fragments;
    }
}

/*
 * Pages through a caller-supplied list of fragments, with tab titles from a parallel list, using
 * FragmentStatePagerAdapter. titles needs an entry at every index getPageTitle is asked for, which
 * covers each fragment position when tabs are shown.
 */
package com.quanofen.main.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import android.support.v4.app.FragmentManager;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    public List<Fragment> getFragments(){
        // Returns the same list the adapter pages through, not a copy.
        return fragments;
    }
}

/*
 * Serves one ZoomableImageFragment per image string in pages, optionally looping so the pager can
 * scroll endlessly. getCount reports Integer.MAX_VALUE when looping with two or more pages, and
 * getItem maps any position back into the list with a modulo.
 */
package com.quanofen.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.quanofen.main.fragment.image.ZoomableImageFragment;

import java.util.List;

import android.support.v4.app.FragmentManager;

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    int count = 0;
    boolean looping = true;
    List<String> pages;
    private final FragmentManager fragmentManager;
    private ViewGroup container;

    /**
     * Without the looping argument the pager loops by default.
     */
    public CustomFragmentPagerAdapter(FragmentManager fm, List<String> pages) {
        super(fm);
        this.pages = pages;
        this.count = pages.size();
        this.fragmentManager = fm;
    }

    public CustomFragmentPagerAdapter(FragmentManager fm, List<String> pages, boolean looping) {
        super(fm);
        this.pages = pages;
        this.count = pages.size();
        this.looping = looping;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        if(count == 0){
            return null;
        }
        // Wraps the pager position into the list: with 3 pages, position 7 shows pages.get(1).
        position = position % count;
        return ZoomableImageFragment.newInstance(pages.get(position));
    }


    @Override
    public int getCount() {
        // Zero or one page never loops, so a single image cannot be swiped past.
        if(count <= 1){
            return count;
        }
        return looping ? Integer.MAX_VALUE : count;
    }
}

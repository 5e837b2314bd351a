/*
 * Serves ready-made views as ViewPager pages. instantiateItem adds the view for a position to the
 * pager and returns that view as the page key. isViewFromObject matches keys by identity, and
 * destroyItem removes the view again.
 */
package com.quanofen.main.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.view.PagerAdapter;

public class MapViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public MapViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Positions past the list yield a null key, which destroyItem then skips.
        if (position >= pages.size()) {
            return null;
        } else {
            ViewPager viewPager = ((ViewPager) container);
            viewPager.addView(pages.get(position));
            return pages.get(position);
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (object != null)
            ((ViewPager) container).removeView((View) object);
    }

    public void setPages(List<View> list) {
        new ArrayList<View>(list.size()).addAll(list);
        pages = list;
        // Makes the pager re-read getCount and rebuild its pages from the new list.
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }
}

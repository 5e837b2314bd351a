/*
 * Drives a ViewPager straight from a list of fragments. The constructor attaches this object as
 * the pager's adapter and page-change listener. instantiateItem adds each fragment to the
 * FragmentManager on first use and puts its view into the pager, while destroyItem only removes
 * that view, so fragments stay added. On page selection it pauses the old fragment, resumes the
 * new one, records currentPosition, and forwards every pager event to an optional
 * PageChangeListener.
 */
package com.quanofen.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{
    private int currentPosition = 0;

    private ViewPager viewPager;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private PageChangeListener pageChangeListener;
    public FragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.viewPager = viewPager;
        // The fields are set before setAdapter because the pager asks the adapter for getCount as
        // soon as it is attached.
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        // The fragment is added without a container id and executePendingTransactions runs the add
        // immediately, so fragment.getView() is ready on the next lines and the view is then
        // placed into the pager by hand.
        if (!fragment.isAdded()) { // 如果fragment还没有added
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        // A view can have only one parent, so it is added only when detached, for example after
        // destroyItem removed it.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        // The fragment's view is the page key, which isViewFromObject matches by identity.
        return fragment.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(fragments.get(position).getView());
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public PageChangeListener getPageChangeListener() {
        return this.pageChangeListener;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (null != pageChangeListener) {
            pageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (null != pageChangeListener) {
            pageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Pauses the page being left before resuming the new one; the new page is resumed only if
        // it has already been added.
        fragments.get(currentPosition).onPause();

        if (fragments.get(arg0).isAdded()) {
            fragments.get(arg0).onResume();
        }

        currentPosition = arg0;

        if (null != pageChangeListener) {
            pageChangeListener.onPageSelected(arg0);
        }
    }

    /**
     * Empty default methods let callers override only the pager events they need.
     */
    public static class PageChangeListener {
        public void onPageSelected(int position) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageScrollStateChanged(int arg0) {

        }
    }
}

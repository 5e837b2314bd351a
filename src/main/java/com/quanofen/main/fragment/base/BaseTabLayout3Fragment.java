/*
 * Tab screen built on a custom SlidingTabLayout. onCreateView selects fragment_slidingtablayout.
 * initViews binds the views through ButterKnife, styles the tabs with white indicators,
 * tab_indicator items and even spacing, and finds the toolbar inside the app bar. It also starts
 * the floating button hidden with scale-up and scale-down animations. onAttach resets toolbar to
 * null, and initViews assigns it again. Getters expose the floating button and the tab strip.
 */
package com.quanofen.main.fragment.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.adapter.FragmentAdapter;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.main.view.SlidingTabLayout;

import java.util.List;

public class BaseTabLayout3Fragment extends BaseFragment {


    @NonNull
    public List<String> tabTitles;
    @InjectView(R.id.appbar)
    public AppBarLayout appBarLayout;
    public FragmentAdapter adapter;
    @InjectView(R.id.main_content)
    CoordinatorLayout coordinatorLayout;
    @InjectView(R.id.fab)
    public FloatingActionButton fab;
    @InjectView(R.id.fragment_holder)
    public FrameLayout frameLayout;
    @InjectView(R.id.tabs)
    public SlidingTabLayout mTabLayout;
    @InjectView(R.id.viewpager)
    public ViewPager mViewPager;

    @Override
    public void initViews() {
        // Every injected field is null until this runs, so the calls below depend on it.
        ButterKnife.inject(this,getView());
        mTabLayout.setSelectedIndicatorColors(Color.WHITE);
        // Each tab is inflated from tab_indicator, and its title goes into the view with id
        // android.R.id.text1, which that layout must contain.
        mTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        mTabLayout.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width
        // Searched inside the app bar rather than the whole root, so the toolbar must be a
        // descendant of appBarLayout.
        toolbar = (Toolbar) findViewOrThrow(appBarLayout,R.id.toolbar);
        mViewPager.setOffscreenPageLimit(4);
        // Starts hidden; callers reach it through getFloatingButton.
        fab.setVisibility(View.GONE);
        fab.setShowAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fab_scale_up));
        fab.setHideAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fab_scale_down));
        // Before Lollipop a 4dp top margin is added. This cast requires the tab strip's parent to
        // be a Toolbar, unlike BaseTabLayoutFragment, where the parent is the AppBarLayout.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTabLayout.getLayoutParams();
            layoutParams.topMargin = Utils.dip2px(getActivity(),4.0F);
            mTabLayout.setLayoutParams(layoutParams);
        }
    }

    public FloatingActionButton getFloatingButton(){
        return fab;
    }

    public SlidingTabLayout getTabLayout(){
        return mTabLayout;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs after super.onAttach, overwriting any toolbar stored by the base class; initViews
        // assigns it again from the new view.
        toolbar = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Overwrites any layoutResId a subclass set earlier.
        layoutResId = R.layout.fragment_slidingtablayout;
        return  super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

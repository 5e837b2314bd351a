/*
 * Tab screen using the design library TabLayout. onCreateView selects fragment_tablayout.
 * initViews binds the app bar, tabs, pager, holder, floating button and coordinator through
 * ButterKnife and takes the toolbar from inside the app bar. It keeps four pages on each side
 * alive and starts the floating button hidden with its scale animations. It mirrors
 * BaseTabLayout3Fragment except for the tab widget, the layout and the pre-Lollipop margin.
 * onAttach resets toolbar to null so initViews assigns it anew.
 */
package com.quanofen.main.fragment.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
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

import java.util.List;

public class BaseTabLayoutFragment extends BaseFragment {


    @NonNull
    public List<String> tabTitles;
    @InjectView(R.id.appbar)
    protected AppBarLayout appBarLayout;
    public FragmentAdapter adapter;
    @InjectView(R.id.main_content)
    CoordinatorLayout coordinatorLayout;
    @InjectView(R.id.fab)
    public FloatingActionButton fab;
    @InjectView(R.id.fragment_holder)
    public FrameLayout frameLayout;
    @InjectView(R.id.tabs)
    public TabLayout mTabLayout;
    @InjectView(R.id.viewpager)
    public ViewPager mViewPager;

    @Override
    public void initViews() {
        // Must run before anything below, since every injected field is null until then.
        ButterKnife.inject(this, getView());
        // Only the app bar's subtree is searched, so the toolbar must sit inside appBarLayout.
        toolbar = (Toolbar) findViewOrThrow(appBarLayout, R.id.toolbar);
        mViewPager.setOffscreenPageLimit(4);
        fab.setVisibility(View.GONE);
        fab.setShowAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fab_scale_up));
        fab.setHideAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fab_scale_down));
        // Before Lollipop a 2dp bottom margin is added under the tabs. The cast requires
        // mTabLayout's direct parent to be the AppBarLayout.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mTabLayout.getLayoutParams();
            layoutParams.bottomMargin = Utils.dip2px(getActivity(), 2.0F);
            mTabLayout.setLayoutParams(layoutParams);
        }
    }


    public FloatingActionButton getFloatingButton() {
        return fab;
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs after super.onAttach, so any toolbar the base class kept is dropped; initViews sets
        // it again from the new view.
        toolbar = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Overwrites any layoutResId a subclass set before this call.
        layoutResId = R.layout.fragment_tablayout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

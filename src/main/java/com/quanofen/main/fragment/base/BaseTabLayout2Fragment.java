/*
 * Abstract tab screen that inflates fragment_tablayout_no_behavior, binds its TabLayout and
 * ViewPager through ButterKnife and takes the toolbar from the same root view. Whether back
 * presses are intercepted is decided by the subclass through canShowTabs. openPreview starts
 * FragmentParentToolbarActivity with PreviewWebFragment and a link as extras. onPause hides the
 * keyboard before the fragment pauses.
 */
package com.quanofen.main.fragment.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.adapter.FragmentAdapter;
import com.quanofen.main.fragment.editor.PreviewWebFragment;
import com.quanofen.main.util.Utils;

import java.util.List;

public abstract class BaseTabLayout2Fragment
        extends BaseFragment
        implements BaseActivity.BackInterceptor {

    @NonNull
    public List<String> tabTitles;
    public FragmentAdapter adapter;
    @InjectView(R.id.tabs)
    public TabLayout mTabLayout;
    @InjectView(R.id.viewpager)
    public ViewPager mViewPager;

    @Override
    public void initViews() {
        // Binding must come first: mTabLayout and mViewPager stay null until inject runs, and a
        // missing id makes it fail.
        ButterKnife.inject(this, getView());
        toolbar = (Toolbar) findViewOrThrow(getView(), R.id.toolbar);
        // Keeps four pages on each side of the current one attached. For example, with nine tabs
        // and the middle one shown, every page stays alive.
        mViewPager.setOffscreenPageLimit(4);
        // Before Lollipop a 2dp bottom margin is added under the tabs. The cast requires the
        // TabLayout's direct parent to be an AppBarLayout.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mTabLayout.getLayoutParams();
            layoutParams.bottomMargin = Utils.dip2px(getActivity(), 2.0F);
            mTabLayout.setLayoutParams(layoutParams);
        }
    }


    public void openPreview(String link){
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        // The fragment class travels as a Serializable extra next to the link string.
        intent.putExtra("KEY_FRAGMENT", PreviewWebFragment.class);
        intent.putExtra("KEY_ENTITY", link);
        startActivity(intent);
    }

    abstract protected boolean canShowTabs();

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    public boolean shouldIntercept() {
        return canShowTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Overwrites any layoutResId a subclass set before this call.
        layoutResId = R.layout.fragment_tablayout_no_behavior;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        hideKeyboard();
        super.onPause();
    }
}

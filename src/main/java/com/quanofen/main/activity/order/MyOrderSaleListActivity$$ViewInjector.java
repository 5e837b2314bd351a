/*
 * Binds six views of a MyOrderSaleListActivity to its fields by resource id, and can release them.
 * For each field, inject finds the view in source through ButterKnife's Finder, which fails with
 * the quoted field name if the view is absent, and casts it to the field's type. reset nulls all
 * six fields.
 */
package com.quanofen.main.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class MyOrderSaleListActivity$$ViewInjector<T extends com.quanofen.main.activity.order.MyOrderSaleListActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs from ButterKnife.inject after setContentView. Every id must be present in
   * fragment_tablayout, including fragment_holder, which the activity also uses as the search
   * container.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.fragment_holder, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.fragment_holder, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void reset(T target) {
    target.mTabLayout = null;
    target.appBarLayout = null;
    target.mViewPager = null;
    target.frameLayout = null;
    target.fab = null;
    target.mToolbar = null;
  }
}

/*
 * ButterKnife injector for BaseTabLayout3Fragment. inject resolves six views by id from the
 * source: the sliding tab strip, app bar, view pager, fragment holder, floating button and
 * coordinator root. Each is cast into the matching target field, and reset sets the same six
 * fields back to null. Every lookup is required, so a layout lacking any of these ids makes inject
 * fail instead of leaving a null field.
 */
package com.quanofen.main.fragment.base;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.main.view.SlidingTabLayout;

public class BaseTabLayout3Fragment$$ViewInjector<T extends BaseTabLayout3Fragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.mTabLayout = ((SlidingTabLayout)finder.castView((View)finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'"), R.id.tabs, "field 'mTabLayout'"));
    // Must be filled before the fragment's initViews searches the app bar for the toolbar.
    target.appBarLayout = ((AppBarLayout)finder.castView((View)finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar, "field 'appBarLayout'"));
    target.mViewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'"));
    target.frameLayout = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fragment_holder, "field 'frameLayout'"), R.id.fragment_holder, "field 'frameLayout'"));
    target.fab = ((FloatingActionButton)finder.castView((View)finder.findRequiredView(source, R.id.fab, "field 'fab'"), R.id.fab, "field 'fab'"));
    // coordinatorLayout is package-private in the target; this injector shares that package, so it
    // can assign it.
    target.coordinatorLayout = ((CoordinatorLayout)finder.castView((View)finder.findRequiredView(source, R.id.main_content, "field 'coordinatorLayout'"), R.id.main_content, "field 'coordinatorLayout'"));
  }
  
  @Override
  public void reset(T target)
  {
    target.mTabLayout = null;
    target.appBarLayout = null;
    target.mViewPager = null;
    target.frameLayout = null;
    target.fab = null;
    target.coordinatorLayout = null;
  }
}

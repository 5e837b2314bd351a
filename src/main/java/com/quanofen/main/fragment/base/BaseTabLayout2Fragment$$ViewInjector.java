/*
 * ButterKnife injector for BaseTabLayout2Fragment. inject looks up the tabs and viewpager views in
 * the source and casts them into the target's two fields. reset clears both fields back to null.
 */
package com.quanofen.main.fragment.base;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class BaseTabLayout2Fragment$$ViewInjector<T extends BaseTabLayout2Fragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // The quoted field name is used in ButterKnife's error when the id is missing or the view has
    // the wrong type.
    target.mTabLayout = ((TabLayout)finder.castView((View)finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'"), R.id.tabs, "field 'mTabLayout'"));
    target.mViewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'"));
  }
  
  @Override
  public void reset(T target)
  {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}

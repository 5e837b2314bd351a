/*
 * Binds the nine view fields of CouponCenterFragment from a view hierarchy and clears them again.
 * inject looks up each id in source through the Finder, which treats every one of these views as
 * required and names a missing one by the description string passed with it. castView is used only
 * where the field is narrower than View. reset sets the same nine fields back to null, so a field
 * added to one method has to be added to the other.
 */
package com.quanofen.main.fragment.coupon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.recycler.SuperRecyclerView;

public class CouponCenterFragment$$ViewInjector<T extends com.quanofen.main.fragment.coupon.CouponCenterFragment> implements ButterKnife.Injector<T> {
  /**
   * R.id.list here is the app's own id, while the header row's injector looks up the framework
   * android.R.id.list; the two refer to different views.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = (SuperRecyclerView) finder.castView(view, R.id.list, "field 'superRecyclerView'");
    view = finder.findRequiredView(source, R.id.sticky_view, "field 'stickyView'");
    target.stickyView = view;
    view = finder.findRequiredView(source, R.id.fragment_holder, "field 'frameLayout'");
    target.frameLayout = (FrameLayout) finder.castView(view, R.id.fragment_holder, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = (TextView) finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = (TextView) finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.linearlayout2, "field 'layout2'");
    target.layout2 = view;
    view = finder.findRequiredView(source, R.id.linearlayout3, "field 'layout3'");
    target.layout3 = view;
    view = finder.findRequiredView(source, R.id.linearlayout1, "field 'layout1'");
    target.layout1 = view;
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = (TextView) finder.castView(view, R.id.text1, "field 'text1'");
  }

  @Override public void reset(T target) {
    target.superRecyclerView = null;
    target.stickyView = null;
    target.frameLayout = null;
    target.text3 = null;
    target.text2 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout1 = null;
    target.text1 = null;
  }
}

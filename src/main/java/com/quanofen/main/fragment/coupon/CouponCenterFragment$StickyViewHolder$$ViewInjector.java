/*
 * Binds the fields of the header row holder, StickyViewHolder, to views inside that row and clears
 * them in reset. Every lookup is required, so the row layout must contain all eight ids. The
 * ListView is found under the framework id android.R.id.list, not an app id.
 */
package com.quanofen.main.fragment.coupon;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class CouponCenterFragment$StickyViewHolder$$ViewInjector<T extends com.quanofen.main.fragment.coupon.CouponCenterFragment.StickyViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the row's itemView, so these text and layout fields belong to the row and are
   * separate from the fragment's fields of the same names.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolderView'");
    target.placeHolderView = view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, android.R.id.list, "field 'listView'");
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

  /**
   * Nulls exactly the eight fields that inject assigns.
   */
  @Override public void reset(T target) {
    target.placeHolderView = null;
    target.listView = null;
    target.text3 = null;
    target.text2 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout1 = null;
    target.text1 = null;
  }
}

/*
 * Binds the views of OrderActivityFragment's layout to its fields for ButterKnife. inject looks up
 * each id in the source and casts it to the field's type, and reset sets every one of those fields
 * back to null. A required id that is missing makes the lookup fail, using the given field
 * description. The price, minus, plus, count and per-price ids are optional, so their fields may
 * be left null.
 */
package com.quanofen.main.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class OrderActivityFragment$$ViewInjector<T extends com.quanofen.main.fragment.order.OrderActivityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the field in the failure raised when this required view is
    // absent.
    view = finder.findRequiredView(source, R.id.text_activity_order_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.text_activity_order_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.text_activity_order_time, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.text_activity_order_time, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.text_activity_order_price, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.text_activity_order_price, "field 'priceText'");
    // The optional lookup passes null through when the layout lacks this id, so price can stay
    // null.
    view = finder.findOptionalView(source, R.id.price, null);
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.text_activity_order_refund, "field 'refundText'");
    target.refundText = finder.castView(view, R.id.text_activity_order_refund, "field 'refundText'");
    view = finder.findRequiredView(source, R.id.edit_activity_order_note, "field 'noteEdit'");
    target.noteEdit = finder.castView(view, R.id.edit_activity_order_note, "field 'noteEdit'");
    view = finder.findRequiredView(source, R.id.text_activity_order_coupon, "field 'couponText'");
    target.couponText = finder.castView(view, R.id.text_activity_order_coupon, "field 'couponText'");
    view = finder.findRequiredView(source, R.id.text_activity_order_total, "field 'totalText'");
    target.totalText = finder.castView(view, R.id.text_activity_order_total, "field 'totalText'");
    view = finder.findRequiredView(source, R.id.ll_activity_order_coupon, "field 'couponView'");
    // couponView is a plain View field, so it is assigned without a cast.
    target.couponView = view;
    view = finder.findRequiredView(source, R.id.btn_activity_order_submit, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.btn_activity_order_submit, "field 'submitBtn'");
    view = finder.findOptionalView(source, R.id.btn_activity_order_minus, null);
    target.minusBtn = finder.castView(view, R.id.btn_activity_order_minus, "field 'minusBtn'");
    view = finder.findOptionalView(source, R.id.btn_activity_order_plus, null);
    target.plusBtn = finder.castView(view, R.id.btn_activity_order_plus, "field 'plusBtn'");
    view = finder.findOptionalView(source, R.id.edit_activity_order_count, null);
    target.countText = finder.castView(view, R.id.edit_activity_order_count, "field 'countText'");
    view = finder.findOptionalView(source, R.id.text_activity_order_per_price, null);
    target.perPriceText = finder.castView(view, R.id.text_activity_order_per_price, "field 'perPriceText'");
  }

  /**
   * Clears all fourteen fields that inject filled, so the fragment keeps no references to the
   * injected views.
   */
  @Override public void reset(T target) {
    target.nameText = null;
    target.timeText = null;
    target.priceText = null;
    target.price = null;
    target.refundText = null;
    target.noteEdit = null;
    target.couponText = null;
    target.totalText = null;
    target.couponView = null;
    target.submitBtn = null;
    target.minusBtn = null;
    target.plusBtn = null;
    target.countText = null;
    target.perPriceText = null;
  }
}

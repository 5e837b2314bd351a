/*
 * Binds eight views of an order row onto an OrderLehuiItemViewHolder and clears them again. inject
 * looks up each required id in the source and casts it to the field's declared type. reset nulls
 * those same eight fields so the holder drops its view references.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class OrderLehuiItemViewHolder$$ViewInjector<T extends OrderLehuiItemViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The lookups run in a different order from the holder's field declarations. Order only matters
   * for which fields are left unset when a missing id or a wrong view class throws partway
   * through.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_pay_way, "field 'payWayText'");
    target.payWayText = finder.castView(view, R.id.text_pay_way, "field 'payWayText'");
    view = finder.findRequiredView(source, R.id.text_order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.text_order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.text_pay_price, "field 'payPriceText'");
    target.payPriceText = finder.castView(view, R.id.text_pay_price, "field 'payPriceText'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'time'");
    target.time = finder.castView(view, R.id.text_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'price'");
    target.price = finder.castView(view, R.id.text_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.text_phone, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'countText'");
    target.countText = finder.castView(view, R.id.text_count, "field 'countText'");
  }

  /**
   * Nulls the same eight fields inject sets; after this, any read of them from the holder gives
   * null.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.payWayText = null;
    target.orderId = null;
    target.payPriceText = null;
    target.time = null;
    target.price = null;
    target.phoneText = null;
    target.countText = null;
  }
}

/*
 * Binds the ten TextView fields of an OrderDeliveryViewHolder to views under the source, one
 * required lookup per field, and sets all ten to null on reset. Each lookup passes the field name
 * for error reporting. Lookups run in order, so the first missing id stops injection and the later
 * fields stay unset.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class OrderDeliveryViewHolder$$ViewInjector<T extends OrderDeliveryViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Ids map to fields by a pattern, for example text_phone to phoneText and text_order_id to
    // orderIdText. title is the only id used unchanged as a field name.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.text_phone, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.text_delivery, "field 'deliveryText'");
    target.deliveryText = finder.castView(view, R.id.text_delivery, "field 'deliveryText'");
    view = finder.findRequiredView(source, R.id.text_total, "field 'totalText'");
    target.totalText = finder.castView(view, R.id.text_total, "field 'totalText'");
    // typeText is the view that OrderDeliveryViewHolder.setTypeText writes to, so this id must
    // exist in every layout that holder uses.
    view = finder.findRequiredView(source, R.id.text_type, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.text_type, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.text_pay_way, "field 'payWayText'");
    target.payWayText = finder.castView(view, R.id.text_pay_way, "field 'payWayText'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.text_time, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.text_order_id, "field 'orderIdText'");
    target.orderIdText = finder.castView(view, R.id.text_order_id, "field 'orderIdText'");
    view = finder.findRequiredView(source, R.id.text_order_time, "field 'orderTimeText'");
    target.orderTimeText = finder.castView(view, R.id.text_order_time, "field 'orderTimeText'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.text_address, "field 'addressText'");
  }

  /**
   * After reset every field is null again, so the holder must be injected again before its text
   * views are used.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.phoneText = null;
    target.deliveryText = null;
    target.totalText = null;
    target.typeText = null;
    target.payWayText = null;
    target.timeText = null;
    target.orderIdText = null;
    target.orderTimeText = null;
    target.addressText = null;
  }
}

/*
 * Connects a data row's views to ViewHolder. Five ids are looked up as required and cast to their
 * fields, text_pin is looked up as optional, and reset nulls all six fields.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class MoneyLogFragment$DetailAdapter$ViewHolder$$ViewInjector<T extends com.quanofen.main.fragment.wallet.MoneyLogFragment.DetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'name'");
    target.name = finder.castView(view, R.id.text1, "field 'name'");
    view = finder.findRequiredView(source, R.id.title, "field 'price'");
    target.price = finder.castView(view, R.id.title, "field 'price'");
    view = finder.findRequiredView(source, R.id.title1, "field 'time'");
    target.time = finder.castView(view, R.id.title1, "field 'time'");
    view = finder.findRequiredView(source, R.id.text2, "field 'status'");
    target.status = finder.castView(view, R.id.text2, "field 'status'");
    view = finder.findRequiredView(source, R.id.text_order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.text_order_id, "field 'orderId'");
    // text_pin may be absent from the layout. findOptionalView then returns null without an error,
    // and that null is stored in textPin, which the ViewHolder constructor checks before styling
    // it.
    view = finder.findOptionalView(source, R.id.text_pin, null);
    target.textPin = finder.castView(view, R.id.text_pin, "field 'textPin'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.price = null;
    target.time = null;
    target.status = null;
    target.orderId = null;
    target.textPin = null;
  }
}

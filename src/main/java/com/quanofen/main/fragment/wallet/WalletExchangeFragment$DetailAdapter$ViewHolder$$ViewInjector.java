/*
 * Binds the five TextViews of one wallet exchange row by id and nulls them on reset. The field
 * names differ from the ids: type is text1, time is title, balance is title1, used is text2 and
 * orderId is text_order_id. Renaming an id in the row layout must be matched here.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class WalletExchangeFragment$DetailAdapter$ViewHolder$$ViewInjector<T extends com.quanofen.main.fragment.wallet.WalletExchangeFragment.DetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'type'");
    target.type = finder.castView(view, R.id.text1, "field 'type'");
    view = finder.findRequiredView(source, R.id.title, "field 'time'");
    target.time = finder.castView(view, R.id.title, "field 'time'");
    view = finder.findRequiredView(source, R.id.title1, "field 'balance'");
    target.balance = finder.castView(view, R.id.title1, "field 'balance'");
    view = finder.findRequiredView(source, R.id.text2, "field 'used'");
    target.used = finder.castView(view, R.id.text2, "field 'used'");
    view = finder.findRequiredView(source, R.id.text_order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.text_order_id, "field 'orderId'");
  }

  /**
   * Clears every row field; after this the holder must be injected again before use.
   */
  @Override public void reset(T target) {
    target.type = null;
    target.time = null;
    target.balance = null;
    target.used = null;
    target.orderId = null;
  }
}

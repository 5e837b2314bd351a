/*
 * Fills the six view fields of a detail-list row holder from its item view, and nulls them on
 * reset. The holder's constructor calls inject before it styles any of these views.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

public class MoneyLogDetailFragment$DetailAdapter$ViewHolder$$ViewInjector<T extends com.quanofen.main.fragment.wallet.MoneyLogDetailFragment.DetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Ids match the row layout, not the field names: price reads the title view, time reads title1
   * and name reads text1. Every view is required, so a missing id fails while the row is being
   * created.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.avatar = (GridyDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text1, "field 'name'"), R.id.text1, "field 'name'");
    target.price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'price'"), R.id.title, "field 'price'");
    target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title1, "field 'time'"), R.id.title1, "field 'time'");
    target.text2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text2, "field 'text2'"), R.id.text2, "field 'text2'");
    target.orderId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_order_id, "field 'orderId'"), R.id.text_order_id, "field 'orderId'");
  }

  /**
   * Clears the same six fields that inject set.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.price = null;
    target.time = null;
    target.text2 = null;
    target.orderId = null;
  }
}

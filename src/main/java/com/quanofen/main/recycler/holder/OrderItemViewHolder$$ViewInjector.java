/*
 * Binds nine views of an order list row onto an OrderItemViewHolder and clears them again. inject
 * fetches each required id from the source and casts it to its field's type, and reset sets the
 * same nine fields back to null.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class OrderItemViewHolder$$ViewInjector<T extends OrderItemViewHolder> implements ButterKnife.Injector<T> {
  /**
   * A missing id or a view of the wrong class throws with the quoted field name and leaves later
   * fields unset. The holder's constructor uses title right after binding, so that lookup in
   * particular must succeed.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids and fields line up one to one here, so the row layout needs every id listed below.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.text_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.text_order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.text_order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'name'");
    target.name = finder.castView(view, R.id.text_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'time'");
    target.time = finder.castView(view, R.id.text_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.text_total, "field 'total'");
    target.total = finder.castView(view, R.id.text_total, "field 'total'");
    view = finder.findRequiredView(source, R.id.text_status, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.text_status, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'commentBtn'");
    target.commentBtn = finder.castView(view, R.id.btn_comment, "field 'commentBtn'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
  }

  /**
   * Clears exactly the fields inject assigns, so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.desc = null;
    target.orderId = null;
    target.name = null;
    target.time = null;
    target.total = null;
    target.statusText = null;
    target.commentBtn = null;
    target.avatar = null;
  }
}

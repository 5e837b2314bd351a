/*
 * ButterKnife injector for ActivityViewHolder. inject looks up seven views under the source by
 * resource id and stores each one in its field, and reset clears the same seven fields. Lookups
 * run one after another in a fixed order.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

public class ActivityViewHolder$$ViewInjector<T extends ActivityViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, naming the quoted field, when the id is absent, and this stops the
   * remaining lookups; fields assigned before that point stay set. castView converts the found
   * view to the field's declared type, so avatar gets a GridyDraweeView and the rest TextViews.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // Field names need not match the ids: state is bound from text_state, price from text_price
    // and count from count_in.
    view = finder.findRequiredView(source, R.id.text_state, "field 'state'");
    target.state = finder.castView(view, R.id.text_state, "field 'state'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'price'");
    target.price = finder.castView(view, R.id.text_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.count_in, "field 'count'");
    target.count = finder.castView(view, R.id.count_in, "field 'count'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
  }

  /**
   * Nulling every field releases the holder's references to the row views; the fields stay null
   * until inject runs again.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.state = null;
    target.price = null;
    target.time = null;
    target.count = null;
    target.distance = null;
  }
}

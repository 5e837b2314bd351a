/*
 * Looks up the required view with id R.id.list in the source and casts it into the fragment's
 * superRecyclerView field; reset sets that field back to null.
 */
package com.quanofen.main.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.recycler.SuperRecyclerView;

public class MyOrderBaseListFragment$$ViewInjector<T extends com.quanofen.main.fragment.order.MyOrderBaseListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = finder.castView(view, R.id.list, "field 'superRecyclerView'");
  }

  @Override public void reset(T target) {
    target.superRecyclerView = null;
  }
}

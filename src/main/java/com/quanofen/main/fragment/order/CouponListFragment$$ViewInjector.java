/*
 * Looks up the required view with the platform list id in the source and casts it into the
 * fragment's mListView field; reset sets that field back to null.
 */
package com.quanofen.main.fragment.order;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class CouponListFragment$$ViewInjector<T extends com.quanofen.main.fragment.order.CouponListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}

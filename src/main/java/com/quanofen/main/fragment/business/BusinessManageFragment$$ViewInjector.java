/*
 * Binds the fragment's recyclerView field to the view with id android.R.id.list inside the given
 * source. Injection fails when that view is missing or is not a RecyclerView, and reset sets the
 * field back to null.
 */
package com.quanofen.main.fragment.business;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BusinessManageFragment$$ViewInjector<T extends BusinessManageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, android.R.id.list, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}

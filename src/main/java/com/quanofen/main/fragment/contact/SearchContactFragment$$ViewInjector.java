/*
 * Binds SearchContactFragment's recyclerView field to the view with id android.R.id.list through
 * ButterKnife, and sets it back to null on reset.
 */
package com.quanofen.main.fragment.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class SearchContactFragment$$ViewInjector<T extends SearchContactFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes the field description for use when the view is absent.
    view = finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, android.R.id.list, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}

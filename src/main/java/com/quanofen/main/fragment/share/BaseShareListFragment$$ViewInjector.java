/*
 * Binds the base share list's recyclerView field to the view with id android.R.id.list and sets it
 * back to null on reset.
 */
package com.quanofen.main.fragment.share;

import android.view.View;

import butterknife.ButterKnife;

public class BaseShareListFragment$$ViewInjector<T extends com.quanofen.main.fragment.share.BaseShareListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no such view, so every layout used must contain a
    // list with this id.
    view = finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, android.R.id.list, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}

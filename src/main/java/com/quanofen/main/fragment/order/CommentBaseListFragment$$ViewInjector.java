/*
 * Binds the comment list's superRecyclerView field to the list view on inject and nulls it on
 * reset; a layout without that id fails at inject.
 */
package com.quanofen.main.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class CommentBaseListFragment$$ViewInjector<T extends CommentBaseListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = finder.castView(view, R.id.list, "field 'superRecyclerView'");
  }

  @Override public void reset(T target) {
    target.superRecyclerView = null;
  }
}

/*
 * Binds the fragment's recyclerView and fab fields to the views with ids android.R.id.list and
 * R.id.fab, looked up from the given source, and clears both fields again in reset.
 */
package com.quanofen.main.fragment.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.FloatingActionButton;

public class ProductCategoryListFragment$$ViewInjector<T extends ProductCategoryListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, and castView then
    // casts the view to the field's declared type.
    view = finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, android.R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.fab = null;
  }
}

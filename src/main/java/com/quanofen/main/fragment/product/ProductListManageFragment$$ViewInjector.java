/*
 * Binds the fragment's three list fields to views found by id in the given source.
 * findRequiredView fails when a view is missing, castView checks its type, and the quoted field
 * names appear in those error messages.
 */
package com.quanofen.main.fragment.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ProductListManageFragment$$ViewInjector<T extends com.quanofen.main.fragment.product.ProductListManageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The order of the three lookups does not matter; each one only writes its own field.
    view = finder.findRequiredView(source, R.id.list_top, "field 'topRecyclerView'");
    target.topRecyclerView = (RecyclerView) finder.castView(view, R.id.list_top, "field 'topRecyclerView'");
    view = finder.findRequiredView(source, R.id.list_left, "field 'categoryListView'");
    target.categoryListView = (ListView) finder.castView(view, R.id.list_left, "field 'categoryListView'");
    view = finder.findRequiredView(source, R.id.list_right, "field 'productRecyclerView'");
    target.productRecyclerView = (RecyclerView) finder.castView(view, R.id.list_right, "field 'productRecyclerView'");
  }

  /**
   * Nulls the same three fields so the fragment keeps no references to views it no longer shows.
   */
  @Override public void reset(T target) {
    target.topRecyclerView = null;
    target.categoryListView = null;
    target.productRecyclerView = null;
  }
}

/*
 * Binds the product list fragment's annotated view fields to views found in a source by resource
 * id, and clears them again. inject fills all eight fields, and reset sets the same eight back to
 * null.
 */
package com.quanofen.main.fragment.product;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ProductListFragment$$ViewInjector<T extends ProductListFragment> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails with an error naming the field if the id is missing. castView
   * converts the found view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_promotion, "field 'promoText'");
    target.promoText = finder.castView(view, R.id.text_promotion, "field 'promoText'");
    view = finder.findRequiredView(source, R.id.list_top, "field 'topRecyclerView'");
    target.topRecyclerView = finder.castView(view, R.id.list_top, "field 'topRecyclerView'");
    view = finder.findRequiredView(source, R.id.list_left, "field 'categoryListView'");
    target.categoryListView = finder.castView(view, R.id.list_left, "field 'categoryListView'");
    view = finder.findRequiredView(source, R.id.list_right, "field 'productRecyclerView'");
    target.productRecyclerView = finder.castView(view, R.id.list_right, "field 'productRecyclerView'");
    view = finder.findRequiredView(source, R.id.fab_cart, "field 'cartBtn'");
    target.cartBtn = finder.castView(view, R.id.fab_cart, "field 'cartBtn'");
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.btn_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.btn_2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.btn_2, "field 'btn2'");
    // topView is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'topView'");
    target.topView = view;
  }

  /**
   * Nulling the fields lets the fragment drop its references to the views once they are torn down.
   */
  @Override public void reset(T target) {
    target.promoText = null;
    target.topRecyclerView = null;
    target.categoryListView = null;
    target.productRecyclerView = null;
    target.cartBtn = null;
    target.btn1 = null;
    target.btn2 = null;
    target.topView = null;
  }
}

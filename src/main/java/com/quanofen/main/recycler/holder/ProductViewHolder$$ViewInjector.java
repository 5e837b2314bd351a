/*
 * Connects a ProductViewHolder's public view fields to the views of a product row, and clears them
 * again. inject looks up each view by its resource id in source through the Finder, casts it to
 * the field's type and stores it. Only title is looked up as required; every other lookup passes
 * null, so those fields stay null when the layout lacks the id. reset sets all ten fields back to
 * null so the holder no longer refers to the row's views.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ProductViewHolder$$ViewInjector<T extends ProductViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a failure naming "field 'title'" when the layout has no R.id.title,
    // while the optional lookups below just return null.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    // Price and sale count are read from the ids text1 and text2, so a row layout must use those
    // ids for them to be filled.
    target.price = finder.castView(finder.findOptionalView(source, R.id.text1, null), R.id.text1, "field 'price'");
    target.saleCount = finder.castView(finder.findOptionalView(source, R.id.text2, null), R.id.text2, "field 'saleCount'");
    target.state = finder.castView(finder.findOptionalView(source, R.id.text_state, null), R.id.text_state, "field 'state'");
    target.clickBtn = finder.findOptionalView(source, R.id.btn_click, null);
    view = finder.findOptionalView(source, R.id.avatar, null);
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    target.cartBtnView = finder.findOptionalView(source, R.id.ll_add, null);
    view = finder.findOptionalView(source, R.id.btn_minus, null);
    target.minusBtn = finder.castView(view, R.id.btn_minus, "field 'minusBtn'");
    view = finder.findOptionalView(source, R.id.btn_plus, null);
    target.plusBtn = finder.castView(view, R.id.btn_plus, "field 'plusBtn'");
    view = finder.findOptionalView(source, R.id.count, null);
    target.countText = finder.castView(view, R.id.count, "field 'countText'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.price = null;
    target.saleCount = null;
    target.state = null;
    target.clickBtn = null;
    target.avatar = null;
    target.cartBtnView = null;
    target.minusBtn = null;
    target.plusBtn = null;
    target.countText = null;
  }
}

/*
 * Binds the order comment screen's views into an OrderCommentFragment by id, and releases them
 * again. inject looks up each required view in the given source and casts it to the field's type,
 * while emoView and ratingView keep the plain View; reset nulls all seven fields. The fragment
 * triggers inject through ButterKnife.inject(this, getView()) once its view exists.
 */
package com.quanofen.main.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class OrderCommentFragment$$ViewInjector<T extends OrderCommentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must be present in the inflated comment layout.
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingbar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'mEditTextContent'");
    target.mEditTextContent = finder.castView(view, R.id.edit_comment, "field 'mEditTextContent'");
    view = finder.findRequiredView(source, R.id.ll_face_container, "field 'emoView'");
    target.emoView = view;
    view = finder.findRequiredView(source, R.id.btn_emoticons, "field 'emoBtn'");
    target.emoBtn = finder.castView(view, R.id.btn_emoticons, "field 'emoBtn'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.ll_rating, "field 'ratingView'");
    target.ratingView = view;
    view = finder.findRequiredView(source, R.id.horizontialscrollview, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.horizontialscrollview, "field 'horizontalScrollView'");
  }

  /**
   * After reset each bound field is null, so fragment code that touches these views must not run
   * past this point.
   */
  @Override public void reset(T target) {
    target.ratingBar = null;
    target.mEditTextContent = null;
    target.emoView = null;
    target.emoBtn = null;
    target.gridview = null;
    target.ratingView = null;
    target.horizontalScrollView = null;
  }
}

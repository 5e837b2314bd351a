/*
 * Binds a category row holder's title text view and its checkbox view from a row view by resource
 * id, and nulls both on reset.
 */
package com.quanofen.main.fragment.product;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ProductListFragment$CategoryHolder$$ViewInjector<T extends ProductListFragment.CategoryHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    // checkbox is typed as a plain View and only has its background colour changed, so it is
    // stored without a cast.
    target.checkbox = view;
  }

  @Override public void reset(T target) {
    target.title = null;
    target.checkbox = null;
  }
}

/*
 * Binds a category row's title and checkbox by id using optional lookups, so a row layout missing
 * either view leaves that field null instead of failing.
 */
package com.quanofen.main.fragment.product;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ProductListManageFragment$CategoryHolder$$ViewInjector<T extends com.quanofen.main.fragment.product.ProductListManageFragment.CategoryHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.title, null);
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findOptionalView(source, R.id.checkbox, null);
    // The checkbox field is a plain View, so it is assigned without a cast.
    target.checkbox = view;
  }

  @Override public void reset(T target) {
    target.title = null;
    target.checkbox = null;
  }
}

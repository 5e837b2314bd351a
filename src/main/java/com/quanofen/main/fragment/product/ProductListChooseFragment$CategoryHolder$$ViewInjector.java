/*
 * Fills CategoryHolder's title and checkbox from a row view. The checkbox field is a plain View,
 * so it is assigned without a cast. reset clears both fields.
 */
package com.quanofen.main.fragment.product;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ProductListChooseFragment$CategoryHolder$$ViewInjector<T extends ProductListChooseFragment.CategoryHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.checkbox = view;
    }

    @Override public void reset(T target) {
        target.title = null;
        target.checkbox = null;
    }
}

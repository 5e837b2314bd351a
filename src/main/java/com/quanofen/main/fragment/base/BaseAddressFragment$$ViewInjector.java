/*
 * Binds the list and floating button of a BaseAddressFragment: inject finds each required view in
 * the source and casts it into the target field, and reset nulls both fields.
 */
package com.quanofen.main.fragment.base;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.FloatingActionButton;

public class BaseAddressFragment$$ViewInjector<T extends BaseAddressFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails on a missing view rather than leaving the field null.
    view = finder.findRequiredView(source, 16908298, "field 'mListView'");
    target.mListView = finder.castView(view, 16908298, "field 'mListView'");
    view = finder.findRequiredView(source, com.quanofen.main.R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, com.quanofen.main.R.id.fab, "field 'fab'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.fab = null;
  }
}

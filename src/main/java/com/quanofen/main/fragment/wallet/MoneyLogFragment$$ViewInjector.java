/*
 * Binds the view with id R.id.list into the fragment's superRecyclerView field, and reset sets it
 * back to null. The lookup is required, so a layout without that id fails with the quoted field
 * description.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class MoneyLogFragment$$ViewInjector<T extends com.quanofen.main.fragment.wallet.MoneyLogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = finder.castView(view, R.id.list, "field 'superRecyclerView'");
  }

  @Override public void reset(T target) {
    target.superRecyclerView = null;
  }
}

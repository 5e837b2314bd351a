/*
 * Binds BindAlipayFragment's account field, name field and confirm button: inject looks up each id
 * in source and casts the view into the matching field, and reset sets all three back to null.
 */
package com.quanofen.main.fragment.bind;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class BindAlipayFragment$$ViewInjector<T extends BindAlipayFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when source has no view with that
    // id.
    view = finder.findRequiredView(source, R.id.edit_account, "field 'editAccount'");
    target.editAccount = finder.castView(view, R.id.edit_account, "field 'editAccount'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.btn_confirm, "field 'submitBtn'");
  }

  @Override public void reset(T target) {
    target.editAccount = null;
    target.editName = null;
    target.submitBtn = null;
  }
}

/*
 * Binds VerifyPwdFragment's title, password field and two buttons by id, and nulls them on reset.
 * The field named title is bound to R.id.title1. Every lookup is required, so each of the four ids
 * must be present in the inflated layout.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class VerifyPwdFragment$$ViewInjector<T extends com.quanofen.main.fragment.wallet.VerifyPwdFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title1, "field 'title'");
    target.title = finder.castView(view, R.id.title1, "field 'title'");
    view = finder.findRequiredView(source, R.id.edit_new_pwd, "field 'pwdEditText'");
    target.pwdEditText = finder.castView(view, R.id.edit_new_pwd, "field 'pwdEditText'");
    view = finder.findRequiredView(source, R.id.btn_forget, "field 'btnForget'");
    target.btnForget = finder.castView(view, R.id.btn_forget, "field 'btnForget'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  /**
   * Runs through ButterKnife.reset in onDestroyView; after that none of the four fields may be
   * used.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.pwdEditText = null;
    target.btnForget = null;
    target.btnSubmit = null;
  }
}

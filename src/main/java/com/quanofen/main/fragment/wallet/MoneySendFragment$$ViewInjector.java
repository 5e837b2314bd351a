/*
 * Binds MoneySendFragment's two TextViews and its confirm Button by id and nulls them on reset.
 * Every lookup is required, so a layout without title, title1 or btn_confirm fails at injection
 * with the quoted field name.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class MoneySendFragment$$ViewInjector<T extends com.quanofen.main.fragment.wallet.MoneySendFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title1, "field 'title1'");
    target.title1 = finder.castView(view, R.id.title1, "field 'title1'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
  }

  /**
   * Reached through ButterKnife.reset in MoneySendFragment.onDestroyView.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.title1 = null;
    target.btnConfirm = null;
  }
}

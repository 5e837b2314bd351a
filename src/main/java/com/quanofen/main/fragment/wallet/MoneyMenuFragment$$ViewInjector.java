/*
 * Binds MoneyMenuFragment's two Button fields from its view tree and clears them again. Each
 * lookup is required, so a missing id fails at injection with the quoted field name in the
 * message.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class MoneyMenuFragment$$ViewInjector<T extends com.quanofen.main.fragment.wallet.MoneyMenuFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_1, "field 'luckyBtn'");
    target.luckyBtn = finder.castView(view, R.id.btn_1, "field 'luckyBtn'");
    view = finder.findRequiredView(source, R.id.btn_2, "field 'normalBtn'");
    target.normalBtn = finder.castView(view, R.id.btn_2, "field 'normalBtn'");
  }

  /**
   * Nulls both fields so the fragment keeps no reference to a destroyed view.
   */
  @Override public void reset(T target) {
    target.luckyBtn = null;
    target.normalBtn = null;
  }
}

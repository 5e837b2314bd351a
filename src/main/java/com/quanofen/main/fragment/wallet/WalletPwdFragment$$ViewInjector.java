/*
 * Binds the password fragment's title text and number pad from the layout. inject looks up each
 * required view by id and casts it into its field, and reset sets both fields back to null.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.NumberCodeView;

public class WalletPwdFragment$$ViewInjector<T extends WalletPwdFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.numberCodeView, "field 'numberCodeView'");
    target.numberCodeView = finder.castView(view, R.id.numberCodeView, "field 'numberCodeView'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.numberCodeView = null;
  }
}

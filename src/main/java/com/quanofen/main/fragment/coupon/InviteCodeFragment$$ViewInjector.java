/*
 * Binds the five view fields of InviteCodeFragment to views found by id in the source, and clears
 * them again on reset. Each lookup uses findRequiredView, so a missing view fails with a message
 * that names the field. castView then casts the view to the field's type.
 */
package com.quanofen.main.fragment.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class InviteCodeFragment$$ViewInjector<T extends InviteCodeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleText'"), R.id.title, "field 'titleText'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridview, "field 'gridView'"), R.id.gridview, "field 'gridView'");
    target.invteBtn = finder.castView(finder.findRequiredView(source, R.id.btn_click, "field 'invteBtn'"), R.id.btn_click, "field 'invteBtn'");
    target.copyBtn = finder.castView(finder.findRequiredView(source, R.id.btn_copy, "field 'copyBtn'"), R.id.btn_copy, "field 'copyBtn'");
    target.codeText = finder.castView(finder.findRequiredView(source, R.id.text_code, "field 'codeText'"), R.id.text_code, "field 'codeText'");
  }

  /**
   * Sets every bound field back to null.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.gridView = null;
    target.invteBtn = null;
    target.copyBtn = null;
    target.codeText = null;
  }
}

/*
 * Binds the explain screen's button, its bottom bar and its three text fields into an
 * OrderExplainFragment, and nulls them on reset.
 */
package com.quanofen.main.fragment.order;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class OrderExplainFragment$$ViewInjector<T extends OrderExplainFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn_1, "field 'btn'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'btnView'");
    target.btnView = view;
    // The list order reason, contact, phone matches the indexes 0, 1 and 2 the fragment uses.
    target.editTextList = ButterKnife.Finder.listOf(
        finder.<EditText>findRequiredView(source, R.id.edit_explain_reason, "field 'editTextList'"),
        finder.<EditText>findRequiredView(source, R.id.edit_contact, "field 'editTextList'"),
        finder.<EditText>findRequiredView(source, R.id.edit_tel, "field 'editTextList'")
    );
  }

  @Override public void reset(T target) {
    target.btn = null;
    target.btnView = null;
    target.editTextList = null;
  }
}

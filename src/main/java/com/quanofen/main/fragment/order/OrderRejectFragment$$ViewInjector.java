/*
 * Binds the reject-reason field and the confirm button of an OrderRejectFragment by ID, and reset
 * nulls both fields. findRequiredView fails if either ID is missing from the inflated layout.
 */
package com.quanofen.main.fragment.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class OrderRejectFragment$$ViewInjector<T extends com.quanofen.main.fragment.order.OrderRejectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_reject, "field 'rejectEdit'");
    target.rejectEdit = finder.castView(view, R.id.edit_reject, "field 'rejectEdit'");
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn_1, "field 'btn'");
  }

  @Override public void reset(T target) {
    target.rejectEdit = null;
    target.btn = null;
  }
}

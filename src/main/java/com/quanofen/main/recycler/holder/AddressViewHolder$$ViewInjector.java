/*
 * ButterKnife injector for AddressViewHolder. inject looks up the default label, edit button, name
 * and phone views under the source one at a time and stores each one in its field, and reset sets
 * the same four fields back to null.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

/**
 * Sets the four fields from their annotated ids. castView fails if a view's type does not match
 * its field.
 */
public class AddressViewHolder$$ViewInjector<T extends AddressViewHolder> implements ButterKnife.Injector<T> {
  /**
   * A missing id makes findRequiredView fail with the quoted field name and ends injection there,
   * so fields set before it stay filled and the rest stay null. The order here differs from the
   * holder's field order and decides which missing id is reported first.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_default, "field 'defaultText'");
    target.defaultText = finder.castView(view, R.id.address_default, "field 'defaultText'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'name'");
    target.name = finder.castView(view, R.id.text_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.text_phone, "field 'phone'");
  }

  /**
   * After reset the holder holds no view references until inject runs again.
   */
  @Override public void reset(T target) {
    target.defaultText = null;
    target.btnEdit = null;
    target.name = null;
    target.phone = null;
  }
}

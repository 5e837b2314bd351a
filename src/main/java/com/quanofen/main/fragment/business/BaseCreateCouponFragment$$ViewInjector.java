/*
 * Connects the seven views of the create-coupon layout to the matching fields of
 * BaseCreateCouponFragment or a subclass of it. inject looks up each id in the source and fails
 * with the quoted field description if the view is absent. It then casts each view to its field's
 * type. reset sets every one of those fields back to null.
 */
package com.quanofen.main.fragment.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.EditTimeView;

public class BaseCreateCouponFragment$$ViewInjector<T extends BaseCreateCouponFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_coupon_price, "field 'editCouponPrice'");
    target.editCouponPrice = (EditText) finder.castView(view, R.id.edit_coupon_price, "field 'editCouponPrice'");
    view = finder.findRequiredView(source, R.id.edit_count, "field 'editCount'");
    target.editCount = (EditText) finder.castView(view, R.id.edit_count, "field 'editCount'");
    view = finder.findRequiredView(source, R.id.edit_full, "field 'editFull'");
    target.editFull = (EditText) finder.castView(view, R.id.edit_full, "field 'editFull'");
    view = finder.findRequiredView(source, R.id.edit_end_date, "field 'endTimeView'");
    // The edit_end_date view must be an EditTimeView rather than a plain EditText, otherwise
    // castView fails with the same field description.
    target.endTimeView = (EditTimeView) finder.castView(view, R.id.edit_end_date, "field 'endTimeView'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn'");
    target.confirmBtn = (Button) finder.castView(view, R.id.btn_confirm, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = (TextView) finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.text_group_count, "field 'textGroupCount'");
    target.textGroupCount = (TextView) finder.castView(view, R.id.text_group_count, "field 'textGroupCount'");
  }

  /**
   * After this the fragment's view fields are null until inject runs again.
   */
  @Override public void reset(T target) {
    target.editCouponPrice = null;
    target.editCount = null;
    target.editFull = null;
    target.endTimeView = null;
    target.confirmBtn = null;
    target.text3 = null;
    target.textGroupCount = null;
  }
}

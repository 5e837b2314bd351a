/*
 * Binds the refund form's views to the fields of an OrderRefundFragment and releases them again.
 * inject looks up each ID in the source through the Finder and assigns the view to the matching
 * field. reset nulls the same ten fields, dropping the fragment's references to those views.
 * inject must run after the layouts holding every listed ID have been inflated.
 */
package com.quanofen.main.fragment.order;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class OrderRefundFragment$$ViewInjector<T extends com.quanofen.main.fragment.order.OrderRefundFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an ID is absent, and the quoted field name goes into that error.
    // text_coupon and text_refund_price are cast into CheckBox fields, so in the layout they must
    // be CheckBox views.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_coupon, "field 'couponCheckbox'");
    target.couponCheckbox = finder.castView(view, R.id.text_coupon, "field 'couponCheckbox'");
    view = finder.findRequiredView(source, R.id.text_refund_price, "field 'priceCheckbox'");
    target.priceCheckbox = finder.castView(view, R.id.text_refund_price, "field 'priceCheckbox'");
    view = finder.findRequiredView(source, R.id.edit_refund_price, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.edit_refund_price, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.edit_refund_reason, "field 'reasonText'");
    target.reasonText = finder.castView(view, R.id.edit_refund_reason, "field 'reasonText'");
    view = finder.findRequiredView(source, R.id.text_refund_activity, "field 'refundActivityInfoText'");
    target.refundActivityInfoText = finder.castView(view, R.id.text_refund_activity, "field 'refundActivityInfoText'");
    view = finder.findRequiredView(source, R.id.checkbox_private, "field 'privateCheckbox'");
    target.privateCheckbox = finder.castView(view, R.id.checkbox_private, "field 'privateCheckbox'");
    view = finder.findRequiredView(source, R.id.text_private, "field 'privateText'");
    target.privateText = finder.castView(view, R.id.text_private, "field 'privateText'");
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.btn_1, "field 'btn1'");
    // activityView is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'activityView'");
    target.activityView = view;
  }

  @Override public void reset(T target) {
    target.title = null;
    target.couponCheckbox = null;
    target.priceCheckbox = null;
    target.priceText = null;
    target.reasonText = null;
    target.refundActivityInfoText = null;
    target.privateCheckbox = null;
    target.privateText = null;
    target.btn1 = null;
    target.activityView = null;
  }
}

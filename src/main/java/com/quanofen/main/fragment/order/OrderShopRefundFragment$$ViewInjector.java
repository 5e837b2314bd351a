/*
 * Binds the seven views of the shop refund page to an OrderShopRefundFragment: the coupon, price,
 * action and reason-description texts, the reject-reason field and both buttons. Each lookup fails
 * if its ID is missing from the inflated layout, and castView checks each view against the field's
 * type. reset nulls the same seven fields.
 */
package com.quanofen.main.fragment.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class OrderShopRefundFragment$$ViewInjector<T extends com.quanofen.main.fragment.order.OrderShopRefundFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_coupon, "field 'couponText'");
    target.couponText = finder.castView(view, R.id.text_coupon, "field 'couponText'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.text_price, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.text_action, "field 'actionText'");
    target.actionText = finder.castView(view, R.id.text_action, "field 'actionText'");
    view = finder.findRequiredView(source, R.id.text_reason_desc, "field 'descText'");
    target.descText = finder.castView(view, R.id.text_reason_desc, "field 'descText'");
    view = finder.findRequiredView(source, R.id.edit_reject, "field 'rejectEdit'");
    target.rejectEdit = finder.castView(view, R.id.edit_reject, "field 'rejectEdit'");
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.btn_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.btn_2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.btn_2, "field 'btn2'");
  }

  /**
   * This must clear every field that inject sets, so any field added there needs a matching line
   * here.
   */
  @Override public void reset(T target) {
    target.couponText = null;
    target.priceText = null;
    target.actionText = null;
    target.descText = null;
    target.rejectEdit = null;
    target.btn1 = null;
    target.btn2 = null;
  }
}

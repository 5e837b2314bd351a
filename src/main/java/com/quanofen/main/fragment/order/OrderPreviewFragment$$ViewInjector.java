/*
 * Binds the fourteen view fields of an order preview fragment and later clears them. inject looks
 * up each id with the ButterKnife finder, which fails with the quoted field description if a
 * required view is absent, and castView narrows the result to the field's widget type. reset sets
 * the same fields back to null so the fragment stops holding the views.
 */
package com.quanofen.main.fragment.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class OrderPreviewFragment$$ViewInjector<T extends OrderPreviewFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root the finder searches, such as the fragment's view; every lookup here is
   * required, so a layout missing any of these ids fails during injection rather than later with a
   * null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Fields declared as plain View need no castView step, so only findRequiredView is used for
    // them.
    target.addressView = (View) finder.findRequiredView(source, R.id.ll_address, "field 'addressView'");
    target.couponView = (View) finder.findRequiredView(source, R.id.ll_coupon, "field 'couponView'");
    target.addressText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_address, "field 'addressText'"), R.id.text_address, "field 'addressText'");
    target.couponText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_coupon, "field 'couponText'"), R.id.text_coupon, "field 'couponText'");
    target.deliveryRadioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radiogroup_delivery, "field 'deliveryRadioGroup'"), R.id.radiogroup_delivery, "field 'deliveryRadioGroup'");
    target.payRadioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radiogroup_pay, "field 'payRadioGroup'"), R.id.radiogroup_pay, "field 'payRadioGroup'");
    target.noteEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_note, "field 'noteEdit'"), R.id.edit_note, "field 'noteEdit'");
    target.totalText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_total, "field 'totalText'"), R.id.text_total, "field 'totalText'");
    target.totalSubmitText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_price_total, "field 'totalSubmitText'"), R.id.text_price_total, "field 'totalSubmitText'");
    target.submitBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_submit_order, "field 'submitBtn'"), R.id.btn_submit_order, "field 'submitBtn'");
    // The list is found by the framework id android.R.id.list, not an app resource id, so the
    // layout must use that id.
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, android.R.id.list, "field 'listView'"), android.R.id.list, "field 'listView'");
    target.servicePrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_service_price, "field 'servicePrice'"), R.id.text_service_price, "field 'servicePrice'");
    target.couponPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_coupon_price, "field 'couponPrice'"), R.id.text_coupon_price, "field 'couponPrice'");
    target.bottomView = (View) finder.findRequiredView(source, R.id.view_bottom, "field 'bottomView'");
  }

  /**
   * Nulls every field set in inject; any of them used after this call would be null.
   */
  @Override public void reset(T target) {
    target.addressView = null;
    target.couponView = null;
    target.addressText = null;
    target.couponText = null;
    target.deliveryRadioGroup = null;
    target.payRadioGroup = null;
    target.noteEdit = null;
    target.totalText = null;
    target.totalSubmitText = null;
    target.submitBtn = null;
    target.listView = null;
    target.servicePrice = null;
    target.couponPrice = null;
    target.bottomView = null;
  }
}

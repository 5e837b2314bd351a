/*
 * Binds the order notification row's views to the holder's sixteen fields by resource id, and
 * nulls them again. inject finds each required view in source, casts it to the field's type and
 * assigns it. reset clears the same sixteen fields, leaving the holder unusable until it is
 * injected again.
 */
package com.quanofen.main.recycler.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class NotifyOrderInfoViewHolder$$ViewInjector<T extends NotifyOrderInfoViewHolder> implements ButterKnife.Injector<T> {


  /**
   * Each lookup passes a description naming the field, which appears in the error when the layout
   * lacks that id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.text_header, "field 'textHeader'");
    target.textHeader = finder.castView(view, R.id.text_header, "field 'textHeader'");
    view = finder.findRequiredView(source, R.id.text_header_time, "field 'textHeaderTime'");
    target.textHeaderTime = finder.castView(view, R.id.text_header_time, "field 'textHeaderTime'");
    view = finder.findRequiredView(source, R.id.icon_header, "field 'iconHeader'");
    target.iconHeader = finder.castView(view, R.id.icon_header, "field 'iconHeader'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // The view with id timestamp is bound to the field textWay; the holder fills it with payment
    // and delivery text, not a time.
    view = finder.findRequiredView(source, R.id.timestamp, "field 'textWay'");
    target.textWay = finder.castView(view, R.id.timestamp, "field 'textWay'");
    // castView checks the found view against the field's type, here LinearLayout, and fails with
    // the field description if the layout uses another class.
    view = finder.findRequiredView(source, R.id.ll_timestamp, "field 'llTimestamp'");
    target.llTimestamp = finder.castView(view, R.id.ll_timestamp, "field 'llTimestamp'");
    view = finder.findRequiredView(source, R.id.text_order_id, "field 'textOrderId'");
    target.textOrderId = finder.castView(view, R.id.text_order_id, "field 'textOrderId'");
    view = finder.findRequiredView(source, R.id.text_product, "field 'textProduct'");
    target.textProduct = finder.castView(view, R.id.text_product, "field 'textProduct'");
    view = finder.findRequiredView(source, R.id.text_product_count, "field 'textProductCount'");
    target.textProductCount = finder.castView(view, R.id.text_product_count, "field 'textProductCount'");
    view = finder.findRequiredView(source, R.id.text_total, "field 'textTotal'");
    target.textTotal = finder.castView(view, R.id.text_total, "field 'textTotal'");
    view = finder.findRequiredView(source, R.id.text_pay_price, "field 'textPayPrice'");
    target.textPayPrice = finder.castView(view, R.id.text_pay_price, "field 'textPayPrice'");
    view = finder.findRequiredView(source, R.id.text_note, "field 'textNote'");
    target.textNote = finder.castView(view, R.id.text_note, "field 'textNote'");
    // line2 is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
  }

  /**
   * Nulls the fields in the same order as inject assigns them.
   */
  @Override public void reset(T target) {
    target.textHeader = null;
    target.textHeaderTime = null;
    target.iconHeader = null;
    target.textTitle = null;
    target.textWay = null;
    target.llTimestamp = null;
    target.textOrderId = null;
    target.textProduct = null;
    target.textProductCount = null;
    target.textTotal = null;
    target.textPayPrice = null;
    target.textNote = null;
    target.line2 = null;
    target.textName = null;
    target.textPhone = null;
    target.textAddress = null;
  }
}

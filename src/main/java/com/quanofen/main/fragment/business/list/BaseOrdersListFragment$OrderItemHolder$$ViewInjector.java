/*
 * Wires an order row holder's fields to the views of its row layout, as ButterKnife's injector for
 * OrderItemHolder, which the holder's constructor reaches through ButterKnife.inject. inject looks
 * up each id in the source view and stores it in the matching field, and reset clears the same
 * fourteen fields. The holder's constructor reads these fields straight after injection, so each
 * must be filled by then.
 */
package com.quanofen.main.fragment.business.list;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class BaseOrdersListFragment$OrderItemHolder$$ViewInjector<T extends BaseOrdersListFragment.OrderItemHolder> implements ButterKnife.Injector<T>{

  /**
   * Every id is required: findRequiredView fails with an error naming the field given as its last
   * argument when the layout lacks that id, so a layout change that drops one of these ids breaks
   * holder creation. castView then casts the found view to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.text_mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'name'");
    target.name = finder.castView(view, R.id.text_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.text_product_name, "field 'productName'");
    target.productName = finder.castView(view, R.id.text_product_name, "field 'productName'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'count'");
    target.count = finder.castView(view, R.id.text_count, "field 'count'");
    view = finder.findRequiredView(source, R.id.text_type, "field 'type'");
    target.type = finder.castView(view, R.id.text_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.text_delivery, "field 'delivery'");
    target.delivery = finder.castView(view, R.id.text_delivery, "field 'delivery'");
    view = finder.findRequiredView(source, R.id.text_pay_way, "field 'payWay'");
    target.payWay = finder.castView(view, R.id.text_pay_way, "field 'payWay'");
    view = finder.findRequiredView(source, R.id.text_code, "field 'code'");
    target.code = finder.castView(view, R.id.text_code, "field 'code'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'time'");
    target.time = finder.castView(view, R.id.text_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'price'");
    target.price = finder.castView(view, R.id.text_price, "field 'price'");
    // viewLineTitle is declared as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.view_line_title, "field 'viewLineTitle'");
    target.viewLineTitle = view;
    view = finder.findRequiredView(source, R.id.text_lehui_name, "field 'lehuiName'");
    target.lehuiName = finder.castView(view, R.id.text_lehui_name, "field 'lehuiName'");
    // The text_pin view is stored in the field named textSec.
    view = finder.findRequiredView(source, R.id.text_pin, "field 'textSec'");
    target.textSec = finder.castView(view, R.id.text_pin, "field 'textSec'");
  }

  /**
   * Nulls every field that inject set, so the holder no longer refers to its views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.mobile = null;
    target.name = null;
    target.productName = null;
    target.count = null;
    target.type = null;
    target.delivery = null;
    target.payWay = null;
    target.code = null;
    target.time = null;
    target.price = null;
    target.viewLineTitle = null;
    target.lehuiName = null;
    target.textSec = null;
  }
}

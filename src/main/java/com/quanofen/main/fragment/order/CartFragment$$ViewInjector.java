/*
 * Binds the cart screen's nine widget fields to their layout views and clears them again. inject
 * looks up each view in source by id and casts it to the field's type. reset nulls the same fields
 * so the fragment keeps no views after they are released.
 */
package com.quanofen.main.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class CartFragment$$ViewInjector<T extends CartFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call carries the field's name in its message, so a layout without one of
   * these ids fails here, naming the field, instead of leaving a null field for later code.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_item_total_price, "field 'productItemTotalText'");
    target.productItemTotalText = finder.castView(view, R.id.text_item_total_price, "field 'productItemTotalText'");
    view = finder.findRequiredView(source, R.id.text_service_price, "field 'servicePriceText'");
    target.servicePriceText = finder.castView(view, R.id.text_service_price, "field 'servicePriceText'");
    view = finder.findRequiredView(source, R.id.text_benefit, "field 'benefitText'");
    target.benefitText = finder.castView(view, R.id.text_benefit, "field 'benefitText'");
    view = finder.findRequiredView(source, R.id.text_service_zone, "field 'serviceZoneText'");
    target.serviceZoneText = finder.castView(view, R.id.text_service_zone, "field 'serviceZoneText'");
    view = finder.findRequiredView(source, R.id.text_cart_price_total, "field 'totalPriceText'");
    target.totalPriceText = finder.castView(view, R.id.text_cart_price_total, "field 'totalPriceText'");
    view = finder.findRequiredView(source, R.id.text_cart_price_benefit, "field 'benefitPriceText'");
    target.benefitPriceText = finder.castView(view, R.id.text_cart_price_benefit, "field 'benefitPriceText'");
    view = finder.findRequiredView(source, R.id.btn_pay_list, "field 'payListBtn'");
    target.payListBtn = finder.castView(view, R.id.btn_pay_list, "field 'payListBtn'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'cartItemLayout'");
    target.cartItemLayout = finder.castView(view, R.id.linearlayout, "field 'cartItemLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Nulls exactly the fields that inject sets. A field added to inject must also be added here, or
   * the fragment keeps a reference to its old view.
   */
  @Override public void reset(T target) {
    target.productItemTotalText = null;
    target.servicePriceText = null;
    target.benefitText = null;
    target.serviceZoneText = null;
    target.totalPriceText = null;
    target.benefitPriceText = null;
    target.payListBtn = null;
    target.cartItemLayout = null;
    target.scrollView = null;
  }
}

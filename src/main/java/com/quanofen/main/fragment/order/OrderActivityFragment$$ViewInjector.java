package com.quanofen.main.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Required fields throw if their view is missing; the optional ones, minus, plus, count, price and
 * per-price, may come back null.
 */
public class OrderActivityFragment$$ViewInjector<T extends com.quanofen.main.fragment.order.OrderActivityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Order does not matter; each field is looked up on its own by its id.
    view = finder.findRequiredView(source, 2131689823, "field 'nameText'");
    target.nameText = finder.castView(view, 2131689823, "field 'nameText'");
    view = finder.findRequiredView(source, 2131689824, "field 'timeText'");
    target.timeText = finder.castView(view, 2131689824, "field 'timeText'");
    view = finder.findRequiredView(source, 2131689825, "field 'priceText'");
    target.priceText = finder.castView(view, 2131689825, "field 'priceText'");
    view = finder.findOptionalView(source, 2131689513, null);
    target.price = finder.castView(view, 2131689513, "field 'price'");
    view = finder.findRequiredView(source, 2131689832, "field 'refundText'");
    target.refundText = finder.castView(view, 2131689832, "field 'refundText'");
    view = finder.findRequiredView(source, 2131689833, "field 'noteEdit'");
    target.noteEdit = finder.castView(view, 2131689833, "field 'noteEdit'");
    view = finder.findRequiredView(source, 2131689831, "field 'couponText'");
    target.couponText = finder.castView(view, 2131689831, "field 'couponText'");
    view = finder.findRequiredView(source, 2131689834, "field 'totalText'");
    target.totalText = finder.castView(view, 2131689834, "field 'totalText'");
    view = finder.findRequiredView(source, 2131689830, "field 'couponView'");
    // couponView is a plain View, so it is assigned without a cast.
    target.couponView = view;
    view = finder.findRequiredView(source, 2131689835, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, 2131689835, "field 'submitBtn'");
    view = finder.findOptionalView(source, 2131689826, null);
    target.minusBtn = finder.castView(view, 2131689826, "field 'minusBtn'");
    view = finder.findOptionalView(source, 2131689828, null);
    target.plusBtn = finder.castView(view, 2131689828, "field 'plusBtn'");
    view = finder.findOptionalView(source, 2131689827, null);
    target.countText = finder.castView(view, 2131689827, "field 'countText'");
    view = finder.findOptionalView(source, 2131689829, null);
    target.perPriceText = finder.castView(view, 2131689829, "field 'perPriceText'");
  }

  /**
   * Nulls every field so the fragment holds no views once they are destroyed.
   */
  @Override public void reset(T target) {
    target.nameText = null;
    target.timeText = null;
    target.priceText = null;
    target.price = null;
    target.refundText = null;
    target.noteEdit = null;
    target.couponText = null;
    target.totalText = null;
    target.couponView = null;
    target.submitBtn = null;
    target.minusBtn = null;
    target.plusBtn = null;
    target.countText = null;
    target.perPriceText = null;
  }
}

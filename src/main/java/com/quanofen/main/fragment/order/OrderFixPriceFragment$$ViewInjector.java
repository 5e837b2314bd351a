/*
 * Binds the five OrderFixPriceFragment view fields to their views in a layout and clears them
 * again. inject looks up each view by id and casts it to the field's type. reset sets every field
 * back to null so the fragment keeps no stale view references.
 */
package com.quanofen.main.fragment.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

// Generated code from Butter Knife. Do not modify!
public class OrderFixPriceFragment$$ViewInjector<T extends OrderFixPriceFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if an id is missing from source, and the quoted field name goes into
   * that error message. Any view is assigned only after its lookup succeeds.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_coupon_price, "field 'couponEdit'");
    target.couponEdit = finder.castView(view, R.id.edit_coupon_price, "field 'couponEdit'");
    view = finder.findRequiredView(source, R.id.edit_service_price, "field 'servicePriceEdit'");
    target.servicePriceEdit = finder.castView(view, R.id.edit_service_price, "field 'servicePriceEdit'");
    view = finder.findRequiredView(source, R.id.text_total, "field 'totalText'");
    target.totalText = finder.castView(view, R.id.text_total, "field 'totalText'");
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.btn_1, "field 'btn1'");
    // The list uses the platform id android.R.id.list, not an app id.
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = finder.castView(view, android.R.id.list, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.couponEdit = null;
    target.servicePriceEdit = null;
    target.totalText = null;
    target.btn1 = null;
    target.listView = null;
  }
}

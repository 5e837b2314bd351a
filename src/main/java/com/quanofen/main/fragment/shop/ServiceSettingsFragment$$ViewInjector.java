/*
 * Binds each injected view field of a ServiceSettingsFragment to the view with the matching id in
 * the given source, and nulls those same nine fields again on reset.
 */
package com.quanofen.main.fragment.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ServiceSettingsFragment$$ViewInjector<T extends ServiceSettingsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is set in two steps: findRequiredView looks the id up and fails when no view is
    // found, and castView converts the result to the field's declared type. The quoted text names
    // the field in the failure message.
    view = finder.findRequiredView(source, R.id.edit_full, "field 'fullEdit'");
    target.fullEdit = finder.castView(view, R.id.edit_full, "field 'fullEdit'");
    view = finder.findRequiredView(source, R.id.edit_service_zone, "field 'zoneEdit'");
    target.zoneEdit = finder.castView(view, R.id.edit_service_zone, "field 'zoneEdit'");
    view = finder.findRequiredView(source, R.id.edit_shop_tag, "field 'tagEdit'");
    target.tagEdit = finder.castView(view, R.id.edit_shop_tag, "field 'tagEdit'");
    view = finder.findRequiredView(source, R.id.edit_minus, "field 'minusEdit'");
    target.minusEdit = finder.castView(view, R.id.edit_minus, "field 'minusEdit'");
    view = finder.findRequiredView(source, R.id.group_house_call, "field 'houseRadioGroup'");
    target.houseRadioGroup = finder.castView(view, R.id.group_house_call, "field 'houseRadioGroup'");
    view = finder.findRequiredView(source, R.id.group_cash_delivery, "field 'cashRadioGroup'");
    target.cashRadioGroup = finder.castView(view, R.id.group_cash_delivery, "field 'cashRadioGroup'");
    // houseView is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.ll_house_call, "field 'houseView'");
    target.houseView = view;
    view = finder.findRequiredView(source, R.id.edit_time_start, "field 'editStartTime'");
    target.editStartTime = finder.castView(view, R.id.edit_time_start, "field 'editStartTime'");
    view = finder.findRequiredView(source, R.id.edit_time_end, "field 'editEndTime'");
    target.editEndTime = finder.castView(view, R.id.edit_time_end, "field 'editEndTime'");
  }

  /**
   * Clears every field that inject set, so the fragment no longer points at views from a layout it
   * has dropped.
   */
  @Override public void reset(T target) {
    target.fullEdit = null;
    target.zoneEdit = null;
    target.tagEdit = null;
    target.minusEdit = null;
    target.houseRadioGroup = null;
    target.cashRadioGroup = null;
    target.houseView = null;
    target.editStartTime = null;
    target.editEndTime = null;
  }
}

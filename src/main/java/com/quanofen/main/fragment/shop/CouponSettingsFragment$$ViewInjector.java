/*
 * Binds the widget fields of CouponSettingsFragment to views found by id in a source, and clears
 * them again. inject runs one find-then-cast pair per field. The checkbox, radio group and the two
 * layouts use findRequiredView, which is given a field description. The two edit texts and the two
 * time views use findOptionalView, so an absent view leaves that field null rather than failing
 * the lookup. reset nulls the same eight fields that inject assigns.
 */
package com.quanofen.main.fragment.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.EditTimeView;
import com.quanofen.main.view.switchbutton.SwitchButton;

public class CouponSettingsFragment$$ViewInjector<T extends CouponSettingsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The optional lookup gets null as its description, but castView still gets the field name for
    // its cast message.
    view = finder.findOptionalView(source, R.id.edit_full, null);
    target.fullEdit = finder.castView(view, R.id.edit_full, "field 'fullEdit'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findOptionalView(source, R.id.edit_minus, null);
    target.minusEdit = finder.castView(view, R.id.edit_minus, "field 'minusEdit'");
    view = finder.findRequiredView(source, R.id.group_house_call, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.group_house_call, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'couponView'");
    target.couponView = finder.castView(view, R.id.ll_coupon, "field 'couponView'");
    view = finder.findRequiredView(source, R.id.ll_coupon_step, "field 'stepView'");
    target.stepView = finder.castView(view, R.id.ll_coupon_step, "field 'stepView'");
    view = finder.findOptionalView(source, R.id.edit_time_start, null);
    target.startTimeView = finder.castView(view, R.id.edit_time_start, "field 'startTimeView'");
    view = finder.findOptionalView(source, R.id.edit_time_end, null);
    target.endTimeView = finder.castView(view, R.id.edit_time_end, "field 'endTimeView'");
  }

  /**
   * Nulls every field inject assigned, so the fragment keeps no references to the old view tree
   * after reset.
   */
  @Override public void reset(T target) {
    target.fullEdit = null;
    target.checkBox = null;
    target.minusEdit = null;
    target.radioGroup = null;
    target.couponView = null;
    target.stepView = null;
    target.startTimeView = null;
    target.endTimeView = null;
  }
}

/*
 * Binds ShopCouponViewHolder's six public view fields to views found by id in the source, and
 * clears them again. Each lookup is required, so a layout without one of these ids makes Butter
 * Knife throw during inject instead of leaving a field null. castView then casts each found view
 * to the field's declared type, TextView or SwitchButton.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.switchbutton.SwitchButton;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ShopCouponViewHolder$$ViewInjector<T extends ShopCouponViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_create_time, "field 'createText'");
    target.createText = finder.castView(view, R.id.text_create_time, "field 'createText'");
    view = finder.findRequiredView(source, R.id.text_end, "field 'endText'");
    target.endText = finder.castView(view, R.id.text_end, "field 'endText'");
    view = finder.findRequiredView(source, R.id.text1, "field 'remindText'");
    target.remindText = finder.castView(view, R.id.text1, "field 'remindText'");
    view = finder.findRequiredView(source, R.id.text_status, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.text_status, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.ll_swich, "field 'button'");
    target.button = finder.castView(view, R.id.ll_swich, "field 'button'");
  }

  /**
   * Nulls every field that inject set, so the holder keeps no references to the bound views after
   * Butter Knife resets it.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.createText = null;
    target.endText = null;
    target.remindText = null;
    target.statusText = null;
    target.button = null;
  }
}

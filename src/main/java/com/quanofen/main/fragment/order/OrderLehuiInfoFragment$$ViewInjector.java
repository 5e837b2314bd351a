/*
 * Binds the four OrderLehuiInfoFragment text fields to their views and clears them again. inject
 * looks up each view by id and casts it into the target's field, and reset sets all four back to
 * null.
 */
package com.quanofen.main.fragment.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

// Generated code from Butter Knife. Do not modify!
public class OrderLehuiInfoFragment$$ViewInjector<T extends OrderLehuiInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws, with the quoted field name in its message, when source has no view
   * with that id. Fields bound before the failure stay set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_condition, "field 'conditionText'");
    target.conditionText = finder.castView(view, R.id.text_condition, "field 'conditionText'");
    view = finder.findRequiredView(source, R.id.text_deadline, "field 'deadlineText'");
    target.deadlineText = finder.castView(view, R.id.text_deadline, "field 'deadlineText'");
    view = finder.findRequiredView(source, R.id.text_other_info, "field 'otherInfoText'");
    target.otherInfoText = finder.castView(view, R.id.text_other_info, "field 'otherInfoText'");
    view = finder.findRequiredView(source, R.id.text_coupon_time, "field 'couponTimeText'");
    target.couponTimeText = finder.castView(view, R.id.text_coupon_time, "field 'couponTimeText'");
  }

  @Override public void reset(T target) {
    target.conditionText = null;
    target.deadlineText = null;
    target.otherInfoText = null;
    target.couponTimeText = null;
  }
}

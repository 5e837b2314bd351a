/*
 * Binds the inactive-coupon notification row's views to the holder's fields by resource id, and
 * clears them again. inject looks up each of the thirteen views in source through the finder and
 * casts it to the field's declared type. reset sets the same thirteen fields back to null.
 */
package com.quanofen.main.recycler.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

public class NotifyCouponInactiveViewHolder$$ViewInjector<T extends NotifyCouponInactiveViewHolder> implements ButterKnife.Injector<T> {


  /**
   * The description string passed with each lookup names the target field, so the error raised
   * when a required id is absent from source says which field failed.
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
    view = finder.findRequiredView(source, R.id.text_active, "field 'textActive'");
    target.textActive = finder.castView(view, R.id.text_active, "field 'textActive'");
    // The id with the trailing underscore holds the activation text itself, while text_active
    // above is its label; handleMessage toggles both together.
    view = finder.findRequiredView(source, R.id.text_active_, "field 'textActiveContent'");
    target.textActiveContent = finder.castView(view, R.id.text_active_, "field 'textActiveContent'");
    // line1 and line2 are plain View fields, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.text_action, "field 'textAction'");
    target.textAction = finder.castView(view, R.id.text_action, "field 'textAction'");
    view = finder.findRequiredView(source, R.id.text_action_, "field 'textActionContent'");
    target.textActionContent = finder.castView(view, R.id.text_action_, "field 'textActionContent'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_tag, "field 'textTag'");
    target.textTag = finder.castView(view, R.id.text_tag, "field 'textTag'");
  }

  /**
   * After reset, every bound field is null, so handleMessage must not run on this holder until
   * inject binds it again.
   */
  @Override public void reset(T target) {
    target.textHeader = null;
    target.textHeaderTime = null;
    target.iconHeader = null;
    target.textTitle = null;
    target.textActive = null;
    target.textActiveContent = null;
    target.line1 = null;
    target.textAction = null;
    target.textActionContent = null;
    target.line2 = null;
    target.avatar = null;
    target.textName = null;
    target.textTag = null;
  }
}

/*
 * Binds the twelve view fields of a BaseInfoFragment to their views in the layout, and later
 * clears them. inject looks up each id in source through the Finder and casts the view to the
 * field's declared type. reset sets the same fields back to null so the fragment no longer holds
 * those views. inject must run before the fragment reads any of these fields.
 */
package com.quanofen.main.fragment.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class BaseInfoFragment$$ViewInjector<T extends com.quanofen.main.fragment.activity.BaseInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted string names the
   * field in that error. Each lookup is followed by a cast into the field, and one local view is
   * reused for every id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_bg, "field 'avatarBg'");
    target.avatarBg = finder.castView(view, R.id.avatar_bg, "field 'avatarBg'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'name'");
    target.name = finder.castView(view, R.id.edit_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.edit_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.edit_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.edit_registration_info, "field 'registrationInfo'");
    target.registrationInfo = finder.castView(view, R.id.edit_registration_info, "field 'registrationInfo'");
    view = finder.findRequiredView(source, R.id.viewgroup_tag, "field 'tagViewGroup'");
    target.tagViewGroup = finder.castView(view, R.id.viewgroup_tag, "field 'tagViewGroup'");
    view = finder.findRequiredView(source, R.id.edit_address_detail, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.edit_address_detail, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.btn_map, "field 'mapBtn'");
    target.mapBtn = finder.castView(view, R.id.btn_map, "field 'mapBtn'");
    view = finder.findRequiredView(source, R.id.edit_time_start, "field 'editStartTime'");
    target.editStartTime = finder.castView(view, R.id.edit_time_start, "field 'editStartTime'");
    view = finder.findRequiredView(source, R.id.edit_time_end, "field 'editEndTime'");
    target.editEndTime = finder.castView(view, R.id.edit_time_end, "field 'editEndTime'");
    // The layout id here is icon, but it fills the field groupIcon, so renaming either one needs
    // this mapping updated.
    view = finder.findRequiredView(source, R.id.icon, "field 'groupIcon'");
    target.groupIcon = finder.castView(view, R.id.icon, "field 'groupIcon'");
    view = finder.findRequiredView(source, R.id.text_change_group, "field 'changeGroupText'");
    target.changeGroupText = finder.castView(view, R.id.text_change_group, "field 'changeGroupText'");
  }

  /**
   * Clears exactly the fields that inject sets, so a field added to inject should also be nulled
   * here.
   */
  @Override public void reset(T target) {
    target.avatarBg = null;
    target.avatar = null;
    target.name = null;
    target.desc = null;
    target.registrationInfo = null;
    target.tagViewGroup = null;
    target.addressText = null;
    target.mapBtn = null;
    target.editStartTime = null;
    target.editEndTime = null;
    target.groupIcon = null;
    target.changeGroupText = null;
  }
}

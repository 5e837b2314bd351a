/*
 * Binds the four views of one member row to a ViewHolder: the selection checkbox and the name,
 * phone and status texts. inject needs all four ids in the row view and fails with the field's
 * description on the first one it cannot find. reset nulls the same four fields.
 */
package com.quanofen.main.fragment.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ActivityMemberMarkFragment$DetailAdapter$ViewHolder$$ViewInjector<T extends com.quanofen.main.fragment.activity.ActivityMemberMarkFragment.DetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the row view handed to ButterKnife.inject by the holder's constructor, so all
   * lookups search only inside that row.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = (CheckBox) finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (TextView) finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
    target.textPhone = (TextView) finder.castView(view, R.id.text_phone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.text_status, "field 'textStatus'");
    target.textStatus = (TextView) finder.castView(view, R.id.text_status, "field 'textStatus'");
  }

  @Override public void reset(T target) {
    target.checkbox = null;
    target.textName = null;
    target.textPhone = null;
    target.textStatus = null;
  }
}

/*
 * Fills a GroupContactViewHolder's fields from views under the source, casting each view to its
 * field's type, and sets them all to null on reset. Most lookups are required, but line and time
 * are looked up as optional.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.CycleView;

public class GroupContactViewHolder$$ViewInjector<T extends GroupContactViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.people_count, "field 'count'");
    target.count = finder.castView(view, R.id.people_count, "field 'count'");
    // line comes from an optional lookup and is stored without a cast, so it stays null when the
    // layout has no line view.
    view = finder.findOptionalView(source, R.id.line, null);
    target.line = view;
    view = finder.findRequiredView(source, R.id.unread_msg_number, "field 'unreadText'");
    target.unreadText = finder.castView(view, R.id.unread_msg_number, "field 'unreadText'");
    // Field names differ from their ids here and elsewhere: btn_click feeds btn, btn_new_person
    // feeds newBtn, and people_count feeds count.
    view = finder.findRequiredView(source, R.id.btn_click, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn_click, "field 'btn'");
    view = finder.findRequiredView(source, R.id.btn_new_person, "field 'newBtn'");
    target.newBtn = finder.castView(view, R.id.btn_new_person, "field 'newBtn'");
    // rl_checked goes into a plain View field, so no cast is applied.
    view = finder.findRequiredView(source, R.id.rl_checked, "field 'checkView'");
    target.checkView = view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    // time is found optionally, so a layout without that view leaves the time field null.
    view = finder.findOptionalView(source, R.id.time, null);
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  /**
   * Clears all twelve fields so the holder keeps no view references after reset.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.distance = null;
    target.desc = null;
    target.count = null;
    target.line = null;
    target.unreadText = null;
    target.btn = null;
    target.newBtn = null;
    target.checkView = null;
    target.checkBox = null;
    target.time = null;
  }
}

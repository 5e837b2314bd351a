/*
 * Finds the five required views avatar, name, distance, desc and people_count under the source. It
 * stores each one, cast to its field's type, in the matching GroupViewHolder field, and reset sets
 * all five back to null.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.CycleView;

public class GroupViewHolder$$ViewInjector<T extends GroupViewHolder> implements ButterKnife.Injector<T> {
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
    // The people_count id feeds the field named count. Every lookup here is required, so a layout
    // missing any of these ids makes injection fail with that field's name in the message.
    view = finder.findRequiredView(source, R.id.people_count, "field 'count'");
    target.count = finder.castView(view, R.id.people_count, "field 'count'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.distance = null;
    target.desc = null;
    target.count = null;
  }
}

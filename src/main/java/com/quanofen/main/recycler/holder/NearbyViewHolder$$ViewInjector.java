/*
 * Fills a NearbyViewHolder's six view fields from the source and sets them to null on reset. Five
 * lookups are required, and the one for restLayout is optional.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

public class NearbyViewHolder$$ViewInjector<T extends NearbyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    // The linearlayout id feeds flagLayout, which is cast to LinearLayout, so that id must name a
    // LinearLayout in the row layout.
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'flagLayout'");
    target.flagLayout = finder.castView(view, R.id.linearlayout, "field 'flagLayout'");
    // An absent layout view is not an error here. restLayout then ends up null, and code that uses
    // it must check for that.
    view = finder.findOptionalView(source, R.id.layout, null);
    target.restLayout = finder.castView(view, R.id.layout, "field 'restLayout'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.time = null;
    target.desc = null;
    target.flagLayout = null;
    target.restLayout = null;
  }
}

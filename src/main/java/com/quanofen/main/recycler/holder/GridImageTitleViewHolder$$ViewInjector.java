/*
 * Binds the icon and title fields of a GridImageTitleViewHolder to the views with ids icon and
 * text_name under the given source, and sets both fields back to null on reset.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

public class GridImageTitleViewHolder$$ViewInjector<T extends GridImageTitleViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    // The title field is filled from the text_name id, not from an id called title.
    view = finder.findRequiredView(source, R.id.text_name, "field 'title'");
    target.title = finder.castView(view, R.id.text_name, "field 'title'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.title = null;
  }
}

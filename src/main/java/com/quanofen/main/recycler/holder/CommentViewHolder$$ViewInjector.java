/*
 * ButterKnife injector for CommentViewHolder. inject binds the avatar, name, time, description and
 * image grid views under the source in a fixed order, and reset clears those five fields. A
 * missing id stops injection at that lookup, naming the quoted field, and leaves later fields
 * null.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.ExpandGridView;
import com.quanofen.main.view.GridyDraweeView;

public class CommentViewHolder$$ViewInjector<T extends CommentViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView requires the view under avatar to be a GridyDraweeView.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // nameText is bound from the id name, and descText below from text_desc.
    view = finder.findRequiredView(source, R.id.name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.text_time, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.text_desc, "field 'descText'");
    target.descText = finder.castView(view, R.id.text_desc, "field 'descText'");
    // The grid field has type ExpandGridView, so the view under gridview_desc must be that class
    // for the cast to pass.
    view = finder.findRequiredView(source, R.id.gridview_desc, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview_desc, "field 'gridView'");
  }

  /**
   * The fields stay null after reset until inject runs again.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.nameText = null;
    target.timeText = null;
    target.descText = null;
    target.gridView = null;
  }
}

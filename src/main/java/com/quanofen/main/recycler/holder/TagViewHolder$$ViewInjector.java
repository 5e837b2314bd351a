/*
 * Binds TagViewHolder's avatar, name and unread-count fields to views found by id, and clears them
 * again. Every lookup is optional, so an id absent from the layout leaves its field null rather
 * than failing inject.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class TagViewHolder$$ViewInjector<T extends TagViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.avatar, null);
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findOptionalView(source, R.id.name, null);
    target.nameText = finder.castView(view, R.id.name, "field 'nameText'");
    view = finder.findOptionalView(source, R.id.unread_msg_number, null);
    target.unreadText = finder.castView(view, R.id.unread_msg_number, "field 'unreadText'");
  }

  /**
   * Drops the references set by inject so the holder stops holding the views.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.nameText = null;
    target.unreadText = null;
  }
}

/*
 * Looks up the image and btn_del views under the source and stores them in avatar and delBtn,
 * casting each one to its field's type. Reset sets both fields to null so the holder drops its
 * view references.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

public class GridImageViewHolder$$ViewInjector<T extends GridImageViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.image, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'delBtn'");
    target.delBtn = finder.castView(view, R.id.btn_del, "field 'delBtn'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.delBtn = null;
  }
}

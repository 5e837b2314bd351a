/*
 * Binds TitleTextHolder's four text fields to the views with ids title, title1, text1 and text2.
 * Each lookup is optional, so one injector serves layouts that contain only some of these ids, and
 * the fields for absent ids are left null.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class TitleTextHolder$$ViewInjector<T extends TitleTextHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.title, null);
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findOptionalView(source, R.id.title1, null);
    target.title1 = finder.castView(view, R.id.title1, "field 'title1'");
    view = finder.findOptionalView(source, R.id.text1, null);
    target.text = finder.castView(view, R.id.text1, "field 'text'");
    view = finder.findOptionalView(source, R.id.text2, null);
    target.count = finder.castView(view, R.id.text2, "field 'count'");
  }

  /**
   * Clears all four fields set by inject.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.title1 = null;
    target.text = null;
    target.count = null;
  }
}

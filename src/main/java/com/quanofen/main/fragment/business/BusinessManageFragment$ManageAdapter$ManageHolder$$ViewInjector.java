/*
 * Fills a grid cell holder's card, icon and title fields from its item view by looking up
 * R.id.layout, R.id.icon and R.id.title and casting each view to the field's widget type. Lookup
 * fails on a missing or mistyped view, and reset sets all three fields back to null.
 */
package com.quanofen.main.fragment.business;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class BusinessManageFragment$ManageAdapter$ManageHolder$$ViewInjector<T extends BusinessManageFragment.ManageAdapter.ManageHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (CardView) finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void reset(T target) {
    target.layout = null;
    target.icon = null;
    target.title = null;
  }
}

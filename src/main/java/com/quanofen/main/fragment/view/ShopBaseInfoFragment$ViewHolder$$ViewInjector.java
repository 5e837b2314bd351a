/*
 * Fills a ShopBaseInfoFragment.ViewHolder's three view fields from a row view, and reset clears
 * all three back to null.
 */
package com.quanofen.main.fragment.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ShopBaseInfoFragment$ViewHolder$$ViewInjector<T extends com.quanofen.main.fragment.view.ShopBaseInfoFragment.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is optional, so a layout that lacks one of the ids leaves that field null instead
   * of failing; castView then types each view for its field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.text1, null);
    target.name = (TextView) finder.castView(view, R.id.text1, "field 'name'");
    view = finder.findOptionalView(source, R.id.title1, null);
    target.desc = (TextView) finder.castView(view, R.id.title1, "field 'desc'");
    view = finder.findOptionalView(source, R.id.linearlayout, null);
    target.linearLayout = (LinearLayout) finder.castView(view, R.id.linearlayout, "field 'linearLayout'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.desc = null;
    target.linearLayout = null;
  }
}

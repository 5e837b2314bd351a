/*
 * Binds the two optional TextViews of an info row's view holder. inject looks up text1 and title1
 * in the source and assigns them to name and desc, and either may be null because both lookups are
 * optional. reset clears both fields.
 */
package com.quanofen.main.fragment.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class UserDetailFragment$UserInfoAdapter$ViewHolder$$ViewInjector<T extends UserDetailFragment.UserInfoAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.text1, null);
    target.name = finder.castView(view, R.id.text1, "field 'name'");
    view = finder.findOptionalView(source, R.id.title1, null);
    target.desc = finder.castView(view, R.id.title1, "field 'desc'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.desc = null;
  }
}

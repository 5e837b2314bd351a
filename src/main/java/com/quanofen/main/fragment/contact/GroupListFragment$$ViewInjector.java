package com.quanofen.main.fragment.contact;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.recycler.SuperRecyclerView;

/**
 * Binds the list view to superRecyclerView; findRequiredView fails with the field name if
 * R.id.list is missing from the layout.
 */
public class GroupListFragment$$ViewInjector<T extends com.quanofen.main.fragment.contact.GroupListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = (SuperRecyclerView) finder.castView(view, R.id.list, "field 'superRecyclerView'");
  }

  /**
   * Clears the reference so the view can be collected once the fragment's view is gone.
   */
  @Override public void reset(T target) {
    target.superRecyclerView = null;
  }
}

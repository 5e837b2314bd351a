/*
 * Binds the list fragment's recycler view and floating button from its layout by id, failing if
 * either is missing, and clears both fields on reset so the fragment drops its view references.
 */
package com.quanofen.main.fragment.seckill;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class BaseSecKillListFragment$$ViewInjector<T extends BaseSecKillListFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.superRecyclerView = finder.castView(finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'"), R.id.list, "field 'superRecyclerView'");
    target.fab = finder.castView(finder.findRequiredView(source, R.id.fab, "field 'fab'"), R.id.fab, "field 'fab'");
  }

  @Override
  public void reset(T target) {
    target.superRecyclerView = null;
    target.fab = null;
  }
}

/*
 * Finds the view with id R.id.list in the given source, casts it to SuperRecyclerView and stores
 * it in the fragment's recyclerView field. reset sets that field back to null.
 */
package com.quanofen.main.fragment.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.recycler.SuperRecyclerView;

public class MyJoinedActivityListFragment$$ViewInjector<T extends MyJoinedActivityListFragment>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
		target.recyclerView = (SuperRecyclerView) finder.castView(view, R.id.list,
				"field 'recyclerView'");
	}

	@Override
	public void reset(T target) {
		target.recyclerView = null;
	}
}

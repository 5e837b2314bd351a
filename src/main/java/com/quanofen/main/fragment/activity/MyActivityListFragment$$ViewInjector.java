/*
 * Finds the list and FAB views in the given source by id, casts them and stores them in the
 * fragment's recyclerView and addFab fields. reset sets both fields back to null so the fragment
 * no longer holds the views.
 */
package com.quanofen.main.fragment.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.FloatingActionButton;

public class MyActivityListFragment$$ViewInjector<T extends MyActivityListFragment>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A view that is absent or of the wrong type is reported using the quoted field text.
		view = finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'");
		target.recyclerView = (RecyclerView) finder.castView(view, android.R.id.list,
				"field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.fab, "field 'addFab'");
		target.addFab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'addFab'");
	}

	@Override
	public void reset(T target) {
		target.recyclerView = null;
		target.addFab = null;
	}
}

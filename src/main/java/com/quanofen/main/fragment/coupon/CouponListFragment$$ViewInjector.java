/*
 * Binds CouponListFragment's recyclerView field to the view with id android.R.id.list during
 * ButterKnife injection, and clears it again on reset.
 */
package com.quanofen.main.fragment.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Designed for use with ButterKnife.
 *
 */
public class CouponListFragment$$ViewInjector<T extends com.quanofen.main.fragment.coupon.CouponListFragment>
				implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is missing, so inject never leaves the field null.
		view = (View) finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'");
		target.recyclerView = (RecyclerView) finder.castView(view, android.R.id.list, "field 'recyclerView'");
	}

	@Override public void reset(T target) {
		target.recyclerView = null;
	}
}

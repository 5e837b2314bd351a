/*
 * Sets ProductListChooseFragment's four view fields from views looked up by id in the given
 * source: the top list, the category list, the hidden layout and the product list.
 * findRequiredView fails when an id is absent, and castView converts each view to its field's
 * type. reset nulls every field so the fragment stops holding its views.
 */
package com.quanofen.main.fragment.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ProductListChooseFragment$$ViewInjector<T extends ProductListChooseFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_top, "field 'topRecyclerView'");
        target.topRecyclerView = finder.castView(view, R.id.list_top, "field 'topRecyclerView'");
        view = finder.findRequiredView(source, R.id.list_left, "field 'categoryListView'");
        target.categoryListView = finder.castView(view, R.id.list_left, "field 'categoryListView'");
        view = finder.findRequiredView(source, R.id.linearlayout, "field 'layout'");
        target.layout = finder.castView(view, R.id.linearlayout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.list_right, "field 'productRecyclerView'");
        target.productRecyclerView = finder.castView(view, R.id.list_right, "field 'productRecyclerView'");
    }

    @Override public void reset(T target) {
        target.topRecyclerView = null;
        target.categoryListView = null;
        target.layout = null;
        target.productRecyclerView = null;
    }
}

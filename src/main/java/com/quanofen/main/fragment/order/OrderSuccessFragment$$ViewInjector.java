/*
 * Binds the list view, the first button and the bottom bar of an OrderSuccessFragment to views
 * found in the source, and reset sets all three back to null. Each lookup is required, so a
 * missing id fails during inject and not at first use.
 */
package com.quanofen.main.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class OrderSuccessFragment$$ViewInjector<T extends OrderSuccessFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
        target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1'");
        target.btn1 = finder.castView(view, R.id.btn_1, "field 'btn1'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'btnView'");
        // The bottom bar is kept as a plain View, so it needs no cast.
        target.btnView = view;
    }

    @Override public void reset(T target) {
        target.mListView = null;
        target.btn1 = null;
        target.btnView = null;
    }
}

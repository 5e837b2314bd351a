/*
 * Binds the product edit views of a BaseInfoFragment to views found in the source: name,
 * description, price, the on-sale radio group, the category spinner, the tag layout, the image
 * grid and the add button. Each lookup is required and cast to the field's type, so a missing or
 * mismatched view fails during inject. reset sets all eight fields back to null.
 */
package com.quanofen.main.fragment.product;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class BaseInfoFragment$$ViewInjector<T extends BaseInfoFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_name, "field 'name'");
        target.name = finder.castView(view, R.id.edit_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.edit_desc, "field 'desc'");
        target.desc = finder.castView(view, R.id.edit_desc, "field 'desc'");
        view = finder.findRequiredView(source, R.id.edit_registration_price, "field 'price'");
        target.price = finder.castView(view, R.id.edit_registration_price, "field 'price'");
        view = finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radiogroup, "field 'radioGroup'");
        // The spinner field is bound to R.id.text_identity, and the cast succeeds only if that
        // view is a Spinner.
        view = finder.findRequiredView(source, R.id.text_identity, "field 'spinner'");
        target.spinner = finder.castView(view, R.id.text_identity, "field 'spinner'");
        view = finder.findRequiredView(source, R.id.viewgroup_tag, "field 'tagViewGroup'");
        target.tagViewGroup = finder.castView(view, R.id.viewgroup_tag, "field 'tagViewGroup'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.btn_add, "field 'addBtn'");
        target.addBtn = finder.castView(view, R.id.btn_add, "field 'addBtn'");
    }

    @Override public void reset(T target) {
        target.name = null;
        target.desc = null;
        target.price = null;
        target.radioGroup = null;
        target.spinner = null;
        target.tagViewGroup = null;
        target.gridView = null;
        target.addBtn = null;
    }
}

/*
 * Binds a category row holder's title, delete button and edit button fields to the views with ids
 * R.id.title, R.id.btn_del and R.id.btn_edit inside the row. ProductCategoryListFragment's
 * CategoryViewHolder runs inject in its constructor before it touches delBtn, so all three ids
 * must exist in the row layout; reset nulls the fields.
 */
package com.quanofen.main.fragment.shop;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ProductCategoryListFragment$CategoryViewHolder$$ViewInjector<T extends ProductCategoryListFragment.CategoryViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'delBtn'");
    target.delBtn = finder.castView(view, R.id.btn_del, "field 'delBtn'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.btn_edit, "field 'editBtn'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.delBtn = null;
    target.editBtn = null;
  }
}

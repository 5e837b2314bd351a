/*
 * Copies views out of a layout into the nine view fields of a settings fragment, and clears them
 * again. inject looks up each view by id in the source and casts it to the type of its field.
 * reset nulls the same nine fields, which drops the fragment's references to the old views.
 */
package com.quanofen.main.fragment.shop;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.EditTimeView;
import com.quanofen.main.view.comboseekbar.RangeSeekbar;
import com.quanofen.main.view.switchbutton.SwitchButton;

public class LeihuiSettingsFragment$$ViewInjector<T extends com.quanofen.main.fragment.shop.LeihuiSettingsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is an optional lookup with no description. When the layout lacks this id, the field is
    // left null instead of failing. The same holds for fullEdit, minusEdit, startDateEdit and
    // endDateEdit.
    view = finder.findOptionalView(source, R.id.edit_full, null);
    target.fullEdit = finder.castView(view, R.id.edit_full, "field 'fullEdit'");
    // This is a required lookup. ButterKnife throws when the id is absent, and the text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findOptionalView(source, R.id.edit_minus, null);
    target.minusEdit = finder.castView(view, R.id.edit_minus, "field 'minusEdit'");
    view = finder.findOptionalView(source, R.id.edit_start_date, null);
    target.startDateEdit = finder.castView(view, R.id.edit_start_date, "field 'startDateEdit'");
    view = finder.findOptionalView(source, R.id.edit_end_date, null);
    target.endDateEdit = finder.castView(view, R.id.edit_end_date, "field 'endDateEdit'");
    view = finder.findRequiredView(source, R.id.edit_shop_tag, "field 'tagEdit'");
    target.tagEdit = finder.castView(view, R.id.edit_shop_tag, "field 'tagEdit'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekbar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.edit_time_start, "field 'editStartTime'");
    target.editStartTime = finder.castView(view, R.id.edit_time_start, "field 'editStartTime'");
    view = finder.findRequiredView(source, R.id.edit_time_end, "field 'editEndTime'");
    target.editEndTime = finder.castView(view, R.id.edit_time_end, "field 'editEndTime'");
  }

  /**
   * Clears exactly the fields that inject sets, so the two methods must change together.
   */
  @Override public void reset(T target) {
    target.fullEdit = null;
    target.checkBox = null;
    target.minusEdit = null;
    target.startDateEdit = null;
    target.endDateEdit = null;
    target.tagEdit = null;
    target.seekBar = null;
    target.editStartTime = null;
    target.editEndTime = null;
  }
}

/*
 * Looks up sixteen views by id under the source passed to inject and stores each one in a field of
 * the edit-detail fragment, then sets the same fields back to null in reset. inject has to run
 * before the fragment reads any of these fields, and reset is its teardown, dropping every view
 * reference that inject set. Both methods come from ButterKnife's Injector interface, so
 * ButterKnife drives the order in which they are called.
 */
package com.quanofen.main.fragment.seckill;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.quanofen.main.R;

/**
 * Binds the edit form's views by id; each lookup is required, so a layout without one of these ids
 * fails during inject.
 */
public class BaseSecKillEditDetailFragment$$ViewInjector<T extends com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment> implements Injector<T> {
  /**
   * Every field is filled in the same two steps: findRequiredView locates the view under source,
   * and castView converts it to the field's declared type. The quoted string only names the field
   * in the error raised when either step fails. The first failing id stops the method, so the
   * fields after it stay unassigned.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_price, "field 'editPrice'");
    target.editPrice = finder.castView(view, R.id.edit_price, "field 'editPrice'");
    view = finder.findRequiredView(source, R.id.edit_count, "field 'editCount'");
    target.editCount = finder.castView(view, R.id.edit_count, "field 'editCount'");
    view = finder.findRequiredView(source, R.id.edit_note, "field 'editNote'");
    target.editNote = finder.castView(view, R.id.edit_note, "field 'editNote'");
    view = finder.findRequiredView(source, R.id.edit_start_date, "field 'editStartDate'");
    target.editStartDate = finder.castView(view, R.id.edit_start_date, "field 'editStartDate'");
    view = finder.findRequiredView(source, R.id.edit_end_date, "field 'editEndDate'");
    target.editEndDate = finder.castView(view, R.id.edit_end_date, "field 'editEndDate'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btnDel'");
    target.btnDel = finder.castView(view, R.id.btn_del, "field 'btnDel'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.text_tips, "field 'textTips'");
    target.textTips = finder.castView(view, R.id.text_tips, "field 'textTips'");
    view = finder.findRequiredView(source, R.id.view_beginTime, "field 'viewBeginTime'");
    target.viewBeginTime = finder.castView(view, R.id.view_beginTime, "field 'viewBeginTime'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.text_group_count, "field 'textGroupCount'");
    target.textGroupCount = finder.castView(view, R.id.text_group_count, "field 'textGroupCount'");
  }

  /**
   * Clears every field that inject filled, in the same order, so the fragment keeps no view from a
   * layout that has gone away. Any read of these fields after reset and before the next inject
   * sees null.
   */
  @Override public void reset(T target) {
    target.layout = null;
    target.editName = null;
    target.editPrice = null;
    target.editCount = null;
    target.editNote = null;
    target.editStartDate = null;
    target.editEndDate = null;
    target.btnConfirm = null;
    target.btnDel = null;
    target.textName = null;
    target.text1 = null;
    target.textPrice = null;
    target.textTips = null;
    target.viewBeginTime = null;
    target.avatar = null;
    target.textGroupCount = null;
  }
}

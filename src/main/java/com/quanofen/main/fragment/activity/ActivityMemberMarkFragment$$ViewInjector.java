/*
 * Binds views in an ActivityMemberMarkFragment's layout to its fields by id, and clears those
 * fields again later. inject looks up five views that must exist and three that may be absent,
 * casting each to its field's type. reset nulls all eight fields so the fragment no longer holds
 * views after its view is gone.
 */
package com.quanofen.main.fragment.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ActivityMemberMarkFragment$$ViewInjector<T extends com.quanofen.main.fragment.activity.ActivityMemberMarkFragment> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails with the quoted field description when its id is missing from
   * source, so a layout without one of these five ids stops injection at that point.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_holder, "field 'frameHolder'");
    target.frameHolder = (FrameLayout) finder.castView(view, R.id.frame_holder, "field 'frameHolder'");
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1'");
    target.btn1 = (Button) finder.castView(view, R.id.btn_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.btn_3, "field 'btn3'");
    target.btn3 = (Button) finder.castView(view, R.id.btn_3, "field 'btn3'");
    view = finder.findRequiredView(source, R.id.btn_2, "field 'btn2'");
    target.btn2 = (Button) finder.castView(view, R.id.btn_2, "field 'btn2'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // Unlike the required lookups above, an absent title, btn_add or btn_export is allowed, and a
    // missing view leaves its field null.
    view = finder.findOptionalView(source, R.id.title, null);
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findOptionalView(source, R.id.btn_add, null);
    target.btnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findOptionalView(source, R.id.btn_export, null);
    target.btnExport = (Button) finder.castView(view, R.id.btn_export, "field 'btnExport'");
  }

  /**
   * Clears every field that inject sets, including the three optional ones.
   */
  @Override public void reset(T target) {
    target.frameHolder = null;
    target.btn1 = null;
    target.btn3 = null;
    target.btn2 = null;
    target.llBottom = null;
    target.title = null;
    target.btnAdd = null;
    target.btnExport = null;
  }
}

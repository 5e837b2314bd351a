/*
 * Connects each view field of the seckill detail fragment to the view with the matching id inside
 * the given source, and clears those fields again. inject looks up every id with findRequiredView,
 * which fails with the quoted field description when the id is absent, then castView converts the
 * view to the field's declared type. reset nulls exactly the fifteen fields that inject sets, so
 * the fragment keeps no references to views once its layout is gone.
 */
package com.quanofen.main.fragment.seckill;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.quanofen.main.R;

public class SecKillDetailFragment$$ViewInjector<T extends com.quanofen.main.fragment.seckill.SecKillDetailFragment> implements Injector<T> {
  /**
   * Each pair of lines finds one view and assigns it; the first missing id throws and stops the
   * remaining assignments.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_bg, "field 'avatarBg'");
    target.avatarBg = finder.castView(view, R.id.avatar_bg, "field 'avatarBg'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_distance, "field 'textDistance'");
    target.textDistance = finder.castView(view, R.id.text_distance, "field 'textDistance'");
    view = finder.findRequiredView(source, R.id.text_detail, "field 'textDetail'");
    target.textDetail = finder.castView(view, R.id.text_detail, "field 'textDetail'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_desc, "field 'textDesc'");
    target.textDesc = finder.castView(view, R.id.text_desc, "field 'textDesc'");
    view = finder.findRequiredView(source, R.id.text_note, "field 'textNote'");
    target.textNote = finder.castView(view, R.id.text_note, "field 'textNote'");
    view = finder.findRequiredView(source, R.id.text_header, "field 'textHeader'");
    target.textHeader = finder.castView(view, R.id.text_header, "field 'textHeader'");
    // The list field is found by the platform id android.R.id.list rather than an app id, so the
    // layout must give its list that id.
    view = finder.findRequiredView(source, android.R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = finder.castView(view, android.R.id.list, "field 'superRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.text_product_price, "field 'textProductPrice'");
    target.textProductPrice = finder.castView(view, R.id.text_product_price, "field 'textProductPrice'");
    view = finder.findRequiredView(source, R.id.text_discount, "field 'textDiscount'");
    target.textDiscount = finder.castView(view, R.id.text_discount, "field 'textDiscount'");
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView; any field added to inject
   * must also be nulled here.
   */
  @Override public void reset(T target) {
    target.avatarBg = null;
    target.avatar = null;
    target.textName = null;
    target.textDistance = null;
    target.textDetail = null;
    target.layout = null;
    target.textPrice = null;
    target.textTime = null;
    target.textDesc = null;
    target.textNote = null;
    target.textHeader = null;
    target.superRecyclerView = null;
    target.btnConfirm = null;
    target.textProductPrice = null;
    target.textDiscount = null;
  }
}

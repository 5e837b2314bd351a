/*
 * Fills MoneyLogDetailFragment's header and list fields with views found by id in the given
 * source, and clears them again on reset. The fragment calls inject from initViews and reset from
 * onDestroyView, so these fields can only be used between those two calls.
 */
package com.quanofen.main.fragment.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.view.GridyDraweeView;

public class MoneyLogDetailFragment$$ViewInjector<T extends com.quanofen.main.fragment.wallet.MoneyLogDetailFragment> implements ButterKnife.Injector<T> {

  /**
   * Every lookup uses findRequiredView, so a layout that lacks one of these ids fails here and the
   * error quotes the field name. Ids do not follow field names: title comes from text_tips, from
   * comes from title1, and regard comes from title2.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.superRecyclerView = (SuperRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'"), R.id.list, "field 'superRecyclerView'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_tips, "field 'title'"), R.id.text_tips, "field 'title'");
    target.avatar = (GridyDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.textPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_price, "field 'textPrice'"), R.id.text_price, "field 'textPrice'");
    target.from = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title1, "field 'from'"), R.id.title1, "field 'from'");
    target.regard = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title2, "field 'regard'"), R.id.title2, "field 'regard'");
    target.statusIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'statusIcon'"), R.id.icon, "field 'statusIcon'");
    target.textPin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_pin, "field 'textPin'"), R.id.text_pin, "field 'textPin'");
  }

  /**
   * Nulls each field that inject set, so the fragment keeps no references to views from the
   * destroyed hierarchy.
   */
  @Override public void reset(T target) {
    target.superRecyclerView = null;
    target.title = null;
    target.avatar = null;
    target.textPrice = null;
    target.from = null;
    target.regard = null;
    target.statusIcon = null;
    target.textPin = null;
  }
}

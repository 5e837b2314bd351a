/*
 * Binds eight row views of the fragment's nested ViewHolder from a given source and clears them
 * again in reset. Each line finds the view and casts it in one expression, so a view of the wrong
 * type stops inject at that line, just as a missing id does.
 */
package com.quanofen.main.fragment.seckill;

import butterknife.ButterKnife;

import com.quanofen.main.R;

/**
 * Fills the row views of the dialog ViewHolder. Each id is required.
 */
public class BaseSecKillEditDetailFragment$ViewHolder$$ViewInjector<T extends BaseSecKillEditDetailFragment.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Lookups run under the source object, so the ids are resolved within that row rather than
   * anywhere else on screen.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.textName = finder.castView(finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
    target.textTime = finder.castView(finder.findRequiredView(source, R.id.text_time, "field 'textTime'"), R.id.text_time, "field 'textTime'");
    target.textStatus = finder.castView(finder.findRequiredView(source, R.id.text_status, "field 'textStatus'"), R.id.text_status, "field 'textStatus'");
    target.textCount = finder.castView(finder.findRequiredView(source, R.id.text_count, "field 'textCount'"), R.id.text_count, "field 'textCount'");
    target.textPrice = finder.castView(finder.findRequiredView(source, R.id.text_price, "field 'textPrice'"), R.id.text_price, "field 'textPrice'");
    target.textProductPrice = finder.castView(finder.findRequiredView(source, R.id.text_product_price, "field 'textProductPrice'"), R.id.text_product_price, "field 'textProductPrice'");
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.btnEdit = finder.castView(finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit'"), R.id.btn_edit, "field 'btnEdit'");
  }

  /**
   * Drops all eight references so a discarded holder keeps no views.
   */
  @Override
  public void reset(T target) {
    target.textName = null;
    target.textTime = null;
    target.textStatus = null;
    target.textCount = null;
    target.textPrice = null;
    target.textProductPrice = null;
    target.avatar = null;
    target.btnEdit = null;
  }
}

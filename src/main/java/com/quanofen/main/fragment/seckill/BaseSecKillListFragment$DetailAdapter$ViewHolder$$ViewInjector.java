/*
 * Fills each seckill row holder's eight widget fields from the row view by id, casting each to its
 * field type, and sets them all back to null on reset.
 */
package com.quanofen.main.fragment.seckill;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class BaseSecKillListFragment$DetailAdapter$ViewHolder$$ViewInjector<T extends BaseSecKillListFragment.DetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Called from the ViewHolder constructor; findRequiredView fails with the quoted field name when
   * an id is absent from the inflated row, so every id here must exist in row_seckill_layout.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.textName = finder.castView(finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
    target.textStatus = finder.castView(finder.findRequiredView(source, R.id.text_status, "field 'textStatus'"), R.id.text_status, "field 'textStatus'");
    target.textPrice = finder.castView(finder.findRequiredView(source, R.id.text_price, "field 'textPrice'"), R.id.text_price, "field 'textPrice'");
    target.textCount = finder.castView(finder.findRequiredView(source, R.id.text_count, "field 'textCount'"), R.id.text_count, "field 'textCount'");
    target.textTime = finder.castView(finder.findRequiredView(source, R.id.text_time, "field 'textTime'"), R.id.text_time, "field 'textTime'");
    target.btnEdit = finder.castView(finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit'"), R.id.btn_edit, "field 'btnEdit'");
    target.textProductPrice = finder.castView(finder.findRequiredView(source, R.id.text_product_price, "field 'textProductPrice'"), R.id.text_product_price, "field 'textProductPrice'");
  }

  /**
   * Clears every field that inject set, so the holder no longer holds its row views.
   */
  @Override
  public void reset(T target) {
    target.avatar = null;
    target.textName = null;
    target.textStatus = null;
    target.textPrice = null;
    target.textCount = null;
    target.textTime = null;
    target.btnEdit = null;
    target.textProductPrice = null;
  }
}

/*
 * Fills the four text fields of one seckill log row holder from the row view passed as source, and
 * nulls them on reset. Each id must exist in the row layout, because findRequiredView throws when
 * a view is missing; the holder's constructor runs this injection for every newly inflated row.
 */
package com.quanofen.main.fragment.seckill;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.quanofen.main.R;

public class SecKillDetailFragment$DetailAdapter$ViewHolder$$ViewInjector<T extends com.quanofen.main.fragment.seckill.SecKillDetailFragment.DetailAdapter.ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_status, "field 'textStatus'");
    target.textStatus = finder.castView(view, R.id.text_status, "field 'textStatus'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_time_count, "field 'textTimeCount'");
    target.textTimeCount = finder.castView(view, R.id.text_time_count, "field 'textTimeCount'");
  }

  /**
   * Clears the same four fields that inject set.
   */
  @Override public void reset(T target) {
    target.textName = null;
    target.textStatus = null;
    target.textTime = null;
    target.textTimeCount = null;
  }
}

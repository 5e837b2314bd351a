/*
 * Binds the three child views of a settings grid cell to its holder by view id and clears those
 * references on reset.
 */
package com.quanofen.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class MySettingsFragment$SettingAdapter$GridViewHolder$$ViewInjector<T extends MySettingsFragment.SettingAdapter.GridViewHolder>
    implements ButterKnife.Injector<T>
{
  /**
   * findRequiredView fails when the id is absent from source, and castView fails when the view has
   * another type; the quoted field name goes into the failure message.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.icon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'"));
    holder.textName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'"));
    holder.text1 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text1, "field 'text1'"), R.id.text1, "field 'text1'"));
  }

  /**
   * Drops each view reference so the holder no longer keeps the item views.
   */
  @Override
  public void reset(T holder)
  {
    holder.icon = null;
    holder.textName = null;
    holder.text1 = null;
  }
}

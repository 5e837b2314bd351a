/*
 * Looks up the nine header views by id and stores them in the header holder, checking that each
 * one has the expected type; reset clears all nine references. The header holder's constructor
 * calls this before it sets any click listener, because those listeners are attached to the
 * injected fields.
 */
package com.quanofen.main.fragment;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.CycleView;

public class MySettingsFragment$SettingAdapter$HeaderViewHolder$$ViewInjector<T extends MySettingsFragment.SettingAdapter.HeaderViewHolder>
    implements ButterKnife.Injector<T>
{
  /**
   * Every lookup is required, so a header layout without one of these ids fails here rather than
   * leaving a null field.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.btnSettings = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.btn_settings, "field 'btnSettings'"), R.id.btn_settings, "field 'btnSettings'"));
    holder.avatar = ((CycleView)finder.castView((View)finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'"));
    holder.btnLogin = ((AppCompatButton)finder.castView((View)finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'"), R.id.btn_login, "field 'btnLogin'"));
    holder.btnRegister = ((AppCompatButton)finder.castView((View)finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'"), R.id.btn_register, "field 'btnRegister'"));
    holder.loginLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'"), R.id.login_layout, "field 'loginLayout'"));
    holder.name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'"));
    // The id label is found under text_gridy_id but stored in textId.
    holder.textId = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_gridy_id, "field 'textId'"), R.id.text_gridy_id, "field 'textId'"));
    // linearlayout is the row container that receives the statistics rows (moreLayout), and ll_my
    // is the area that gets the blurred avatar background (view).
    holder.moreLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linearlayout, "field 'moreLayout'"), R.id.linearlayout, "field 'moreLayout'"));
    holder.view = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_my, "field 'view'"), R.id.ll_my, "field 'view'"));
  }

  /**
   * Nulls every injected field; the holder must be injected again before it is used.
   */
  @Override
  public void reset(T holder)
  {
    holder.btnSettings = null;
    holder.avatar = null;
    holder.btnLogin = null;
    holder.btnRegister = null;
    holder.loginLayout = null;
    holder.name = null;
    holder.textId = null;
    holder.moreLayout = null;
    holder.view = null;
  }
}

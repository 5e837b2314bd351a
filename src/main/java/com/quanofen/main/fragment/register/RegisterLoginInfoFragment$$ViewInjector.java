/*
 * Binds the four views of the login-info registration form onto RegisterLoginInfoFragment fields,
 * and clears them again. inject looks up each id in source and casts it to the field's type. If a
 * required view is missing, the error names the quoted field. reset nulls the same fields so the
 * views can be released.
 */
package com.quanofen.main.fragment.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class RegisterLoginInfoFragment$$ViewInjector<T extends RegisterLoginInfoFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.phoneEditText = finder.castView((View) finder.findRequiredView(source, R.id.edit_account, "field 'phoneEditText'"), R.id.edit_account, "field 'phoneEditText'");
    target.pwdEditText = finder.castView((View) finder.findRequiredView(source, R.id.edit_pwd, "field 'pwdEditText'"), R.id.edit_pwd, "field 'pwdEditText'");
    target.inviteText = finder.castView((View) finder.findRequiredView(source, R.id.edit_invite_code, "field 'inviteText'"), R.id.edit_invite_code, "field 'inviteText'");
    target.submitBtn = finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn'"), R.id.btn_submit, "field 'submitBtn'");
  }

  @Override
  public void reset(T target) {
    // Nulls every field that inject sets, so inject must run again before these fields are used.
    target.phoneEditText = null;
    target.pwdEditText = null;
    target.inviteText = null;
    target.submitBtn = null;
  }
}

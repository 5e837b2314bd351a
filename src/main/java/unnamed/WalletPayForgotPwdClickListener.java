/*
 * Adapts a WalletPayFragment to View.OnClickListener. create fixes the fragment, and every click
 * goes to the static openForgotPwdFor together with the clicked view, so one instance can serve
 * every view that leads there.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.WalletPayFragment;

/**
 * Click listener for a pay fragment; it forwards the click and the view to that fragment's forgot
 * password handler.
 */
public final class WalletPayForgotPwdClickListener implements View.OnClickListener {
  private final WalletPayFragment fragment;

  private WalletPayForgotPwdClickListener(WalletPayFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(WalletPayFragment fragment) {
    return new WalletPayForgotPwdClickListener(fragment);
  }

  private static View.OnClickListener createInternal(WalletPayFragment fragment) {
    return new WalletPayForgotPwdClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    WalletPayFragment.openForgotPwdFor(fragment, v);
  }
}

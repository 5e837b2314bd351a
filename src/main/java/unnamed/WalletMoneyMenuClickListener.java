/*
 * Adapts a WalletFragment to View.OnClickListener. create captures the fragment, and each click
 * calls the static openMoneyMenuFor with it, so one instance can be set on every view that should
 * open that menu.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Forwards view clicks to the fragment's money menu handler; the clicked view is passed along
 * unchanged to it.
 */
public final class WalletMoneyMenuClickListener implements View.OnClickListener {
  private final WalletFragment fragment;

  private WalletMoneyMenuClickListener(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(WalletFragment fragment) {
    return new WalletMoneyMenuClickListener(fragment);
  }

  private static View.OnClickListener createInternal(WalletFragment fragment) {
    return new WalletMoneyMenuClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    WalletFragment.openMoneyMenuFor(fragment, v);
  }
}

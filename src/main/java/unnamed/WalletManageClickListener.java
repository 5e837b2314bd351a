/*
 * Adapts a WalletFragment to View.OnClickListener. create captures the fragment, and each click
 * calls the static openPasswordManageFor with it, so one instance can be set on every view that
 * should lead there.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Forwards view clicks to the fragment's password manage handler; the clicked view is passed along
 * unchanged to it.
 */
public final class WalletManageClickListener implements View.OnClickListener {
  private final WalletFragment fragment;

  private WalletManageClickListener(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(WalletFragment fragment) {
    return new WalletManageClickListener(fragment);
  }

  private static View.OnClickListener createInternal(WalletFragment fragment) {
    return new WalletManageClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    WalletFragment.openPasswordManageFor(fragment, v);
  }
}

/*
 * Adapts WalletFragment.openHelpPageFor to View.OnClickListener, with the fragment fixed at
 * creation through create().
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Forwards view clicks to the fragment's help page handler; the clicked view is passed along
 * unchanged to it.
 */
public final class WalletHelpClickListener implements View.OnClickListener {
  private final WalletFragment fragment;

  private WalletHelpClickListener(WalletFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a fresh listener on each call; nothing is cached or shared.
   */
  public static View.OnClickListener create(WalletFragment fragment) {
    return new WalletHelpClickListener(fragment);
  }

  private static View.OnClickListener createInternal(WalletFragment fragment) {
    return new WalletHelpClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    WalletFragment.openHelpPageFor(fragment, v);
  }
}

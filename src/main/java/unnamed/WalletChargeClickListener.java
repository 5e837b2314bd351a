/*
 * Adapts WalletFragment.onChargeClickedFor to View.OnClickListener, holding the fragment given to
 * create().
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Forwards view clicks to the fragment's charge handler; the clicked view is passed along
 * unchanged.
 */
public final class WalletChargeClickListener implements View.OnClickListener {
  private final WalletFragment fragment;

  private WalletChargeClickListener(WalletFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a separate listener bound to its own fragment; nothing is shared between
   * them.
   */
  public static View.OnClickListener create(WalletFragment fragment) {
    return new WalletChargeClickListener(fragment);
  }

  private static View.OnClickListener createInternal(WalletFragment fragment) {
    return new WalletChargeClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    WalletFragment.onChargeClickedFor(fragment, v);
  }
}

package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Runnable that shows the keyboard for the fragment; it only works once that fragment's views
 * exist.
 */
public final class WalletRunnable implements Runnable {
  private final WalletFragment fragment;

  private WalletRunnable(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(WalletFragment fragment) {
    return new WalletRunnable(fragment);
  }

  private static Runnable createInternal(WalletFragment fragment) {
    return new WalletRunnable(fragment);
  }

  @Override
  public void run() {
    WalletFragment.showKeyboardFor(fragment);
  }
}

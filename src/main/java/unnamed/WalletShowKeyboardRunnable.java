/*
 * Wraps a WalletFragment in a Runnable that calls its static showKeyboardFor when run. This lets
 * the keyboard request be posted or delayed apart from the code that creates it.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Runnable that shows the keyboard for the fragment; it only works once that fragment's views
 * exist.
 */
public final class WalletShowKeyboardRunnable implements Runnable {
  private final WalletFragment fragment;

  private WalletShowKeyboardRunnable(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(WalletFragment fragment) {
    return new WalletShowKeyboardRunnable(fragment);
  }

  private static Runnable createInternal(WalletFragment fragment) {
    return new WalletShowKeyboardRunnable(fragment);
  }

  @Override
  public void run() {
    // Each run repeats the request; nothing here guards against running twice.
    WalletFragment.showKeyboardFor(fragment);
  }
}

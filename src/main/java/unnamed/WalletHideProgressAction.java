/*
 * Wraps a WalletFragment in an rx Action0 so a subscription step can hide that fragment's progress
 * indicator; create binds the fragment once, and every later call goes through the fragment's
 * static hideProgressFor.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

import rx.functions.Action0;

/**
 * Action0 run with no arguments; it only asks the fragment to hide its progress indicator, so it
 * carries no result.
 */
public final class WalletHideProgressAction implements Action0 {
  private final WalletFragment fragment;

  private WalletHideProgressAction(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(WalletFragment fragment) {
    return new WalletHideProgressAction(fragment);
  }

  private static Action0 createInternal(WalletFragment fragment) {
    return new WalletHideProgressAction(fragment);
  }

  @Override
  public void call() {
    WalletFragment.hideProgressFor(fragment);
  }
}

/*
 * Binds a WalletPayFragment into an rx Action0, so a completion step can run that fragment's pay
 * success handling through the static onPaySuccessFor; the fragment is fixed when create is
 * called.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletPayFragment;

import rx.functions.Action0;

/**
 * Action0 with no arguments; it runs onPaySuccess of the pay fragment it was created with.
 */
public final class WalletPayCloseAction implements Action0 {
  private final WalletPayFragment fragment;

  private WalletPayCloseAction(WalletPayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(WalletPayFragment fragment) {
    return new WalletPayCloseAction(fragment);
  }

  private static Action0 createInternal(WalletPayFragment fragment) {
    return new WalletPayCloseAction(fragment);
  }

  @Override
  public void call() {
    WalletPayFragment.onPaySuccessFor(fragment);
  }
}

/*
 * Rx Action1 that routes an error to WalletPayFragment.showPayErrorFor for the fragment captured
 * at creation.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletPayFragment;

import rx.functions.Action1;

public final class WalletPayErrorAction implements Action1 {
  private final WalletPayFragment fragment;

  private WalletPayErrorAction(WalletPayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(WalletPayFragment fragment) {
    return new WalletPayErrorAction(fragment);
  }

  private static Action1 createInternal(WalletPayFragment fragment) {
    return new WalletPayErrorAction(fragment);
  }

  @Override
  public void call(Object o) {
    // The value is cast to Throwable, so only a Throwable or null gets through, and any other
    // object throws ClassCastException.
    WalletPayFragment.showPayErrorFor(fragment, (Throwable) o);
  }
}

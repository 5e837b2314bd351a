/*
 * Passes each value from an RxJava stream, cast to Integer, to WalletFragment.handlePayCodeFor,
 * together with the fragment captured at creation.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

import rx.functions.Action1;

/**
 * Raw Action1; the value must be an Integer, else the cast throws ClassCastException.
 */
public final class WalletHandlePayCodeAction implements Action1 {
  private final WalletFragment fragment;

  private WalletHandlePayCodeAction(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(WalletFragment fragment) {
    return new WalletHandlePayCodeAction(fragment);
  }

  private static Action1 createInternal(WalletFragment fragment) {
    return new WalletHandlePayCodeAction(fragment);
  }

  @Override
  public void call(Object o) {
    // A null value passes the cast unchanged.
    WalletFragment.handlePayCodeFor(fragment, (Integer) o);
  }
}

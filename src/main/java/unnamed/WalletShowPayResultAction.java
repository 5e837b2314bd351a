/*
 * Per-item rx callback that hands each emitted Boolean to the bound WalletFragment's static
 * onPayResultFor; create fixes the fragment, so one instance serves a whole subscription.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

import rx.functions.Action1;

/**
 * Raw Action1 taking a Boolean pay result; any other type makes the cast throw ClassCastException.
 */
public final class WalletShowPayResultAction implements Action1 {
  private final WalletFragment fragment;

  private WalletShowPayResultAction(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(WalletFragment fragment) {
    return new WalletShowPayResultAction(fragment);
  }

  private static Action1 createInternal(WalletFragment fragment) {
    return new WalletShowPayResultAction(fragment);
  }

  @Override
  public void call(Object o) {
    // The cast does not unbox, so a null value passes it.
    WalletFragment.onPayResultFor(fragment, (Boolean) o);
  }
}

/*
 * Per-item rx callback that hands each emitted Boolean to the bound WalletFragment's static
 * showPayTypeOnResultFor; create fixes the fragment, so one instance serves a whole subscription.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

import rx.functions.Action1;

/**
 * Raw Action1; the value must be a Boolean, else the cast throws ClassCastException.
 */
public final class WalletShowPayTypeAction implements Action1 {
  private final WalletFragment fragment;

  private WalletShowPayTypeAction(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(WalletFragment fragment) {
    return new WalletShowPayTypeAction(fragment);
  }

  private static Action1 createInternal(WalletFragment fragment) {
    return new WalletShowPayTypeAction(fragment);
  }

  @Override
  public void call(Object o) {
    // The cast does not unbox, so a null value passes it.
    WalletFragment.showPayTypeOnResultFor(fragment, (Boolean) o);
  }
}

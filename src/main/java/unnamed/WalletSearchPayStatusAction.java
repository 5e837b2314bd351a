/*
 * Per-item rx callback that hands each emitted Long to the bound WalletFragment's static
 * searchPayStatusFor; create fixes the fragment, so one instance serves a whole subscription.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

import rx.functions.Action1;

/**
 * Raw Action1; the value must be a Long, else the cast throws ClassCastException.
 */
public final class WalletSearchPayStatusAction implements Action1 {
  private final WalletFragment fragment;

  private WalletSearchPayStatusAction(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(WalletFragment fragment) {
    return new WalletSearchPayStatusAction(fragment);
  }

  private static Action1 createInternal(WalletFragment fragment) {
    return new WalletSearchPayStatusAction(fragment);
  }

  @Override
  public void call(Object o) {
    // The cast does not unbox, so a null value passes it.
    WalletFragment.searchPayStatusFor(fragment, (Long) o);
  }
}

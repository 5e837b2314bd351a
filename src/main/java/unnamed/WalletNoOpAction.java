/*
 * Supplies one shared rx Action0 whose call only forwards to the static WalletFragment.noOp, for
 * subscription slots that need an action of some kind.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

import rx.functions.Action0;

public final class WalletNoOpAction implements Action0 {
  /**
   * Stateless, so one shared instance is reused everywhere.
   */
  private static final WalletNoOpAction INSTANCE = new WalletNoOpAction();

  private WalletNoOpAction() {
  }

  public static Action0 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call() {
    WalletFragment.noOp();
  }
}

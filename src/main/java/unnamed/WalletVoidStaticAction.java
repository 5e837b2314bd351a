package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

import rx.functions.Action0;

public final class WalletVoidStaticAction implements Action0 {
  /**
   * Stateless, so one shared instance is reused everywhere.
   */
  private static final WalletVoidStaticAction INSTANCE = new WalletVoidStaticAction();

  private WalletVoidStaticAction() {
  }

  public static Action0 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call() {
    WalletFragment.noOp();
  }
}

/*
 * A shared, stateless Func1 that hands its Boolean input to WalletFragment.echoBoolean and returns
 * that result.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

import rx.functions.Func1;

public final class WalletBooleanMapper implements Func1 {
  private static final WalletBooleanMapper INSTANCE = new WalletBooleanMapper();

  private WalletBooleanMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    // Any non-Boolean input fails with a ClassCastException here.
    return WalletFragment.echoBoolean((Boolean) o);
  }
}

/*
 * Receives the code a NumberCodeView reports and passes it straight to handleInput on the
 * WalletPwdFragment bound at creation.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletPwdFragment;
import com.quanofen.main.view.NumberCodeView;

public final class WalletPwdCodeCallback implements NumberCodeView.OnInputNumberCodeCallback {
  private final WalletPwdFragment fragment;

  private WalletPwdCodeCallback(WalletPwdFragment fragment) {
    this.fragment = fragment;
  }

  public static NumberCodeView.OnInputNumberCodeCallback create(WalletPwdFragment fragment) {
    return new WalletPwdCodeCallback(fragment);
  }

  private static NumberCodeView.OnInputNumberCodeCallback createInternal(WalletPwdFragment fragment) {
    return new WalletPwdCodeCallback(fragment);
  }

  @Override
  public void onResult(String result) {
    // The result string goes on unchanged, with no check here for null or length.
    fragment.handleInput(result);
  }
}

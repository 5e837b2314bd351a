/*
 * Binds a WalletPwdFragment and a code string into an rx Action0. Each call hands both to the
 * static invokeResetToFirstStep, so the step reset happens in the fragment.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletPwdFragment;

import rx.functions.Action0;

/**
 * Captures the code at creation time, so a later run resets to the first step using that captured
 * value, not current input.
 */
public final class WalletPwdResetToFirstStepAction implements Action0 {
  private final WalletPwdFragment fragment;

  /**
   * No null check is made; whatever was passed to create is forwarded as is on every call.
   */
  private final String code;

  private WalletPwdResetToFirstStepAction(WalletPwdFragment fragment, String code) {
    this.fragment = fragment;
    this.code = code;
  }

  public static Action0 create(WalletPwdFragment fragment, String code) {
    return new WalletPwdResetToFirstStepAction(fragment, code);
  }

  private static Action0 createInternal(WalletPwdFragment fragment, String code) {
    return new WalletPwdResetToFirstStepAction(fragment, code);
  }

  @Override
  public void call() {
    WalletPwdFragment.invokeResetToFirstStep(fragment, code);
  }
}

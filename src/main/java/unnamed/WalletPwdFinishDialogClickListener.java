/*
 * Binds a WalletPwdFragment to a dialog's button clicks. Each click calls the static
 * invokeFinishWithResult with that fragment and the dialog, so the fragment's handler decides from
 * which how to finish.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.wallet.WalletPwdFragment;

/**
 * Dialog button listener for the password fragment; the `which` index passes through unchanged to
 * the finish handler.
 */
public final class WalletPwdFinishDialogClickListener implements DialogInterface.OnClickListener {
  private final WalletPwdFragment fragment;

  private WalletPwdFinishDialogClickListener(WalletPwdFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(WalletPwdFragment fragment) {
    return new WalletPwdFinishDialogClickListener(fragment);
  }

  private static DialogInterface.OnClickListener createInternal(WalletPwdFragment fragment) {
    return new WalletPwdFinishDialogClickListener(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // No range or button check happens here; every button of the dialog reaches the same handler.
    WalletPwdFragment.invokeFinishWithResult(fragment, dialog, which);
  }
}

/*
 * Dialog button listener that forwards each click, with its dialog and button id, to
 * WalletPwdFragment.invokeFinishWithResultAlt for the bound fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.wallet.WalletPwdFragment;

public final class WalletPwdSecondDialogClickListener implements DialogInterface.OnClickListener {
  private final WalletPwdFragment fragment;

  private WalletPwdSecondDialogClickListener(WalletPwdFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(WalletPwdFragment fragment) {
    return new WalletPwdSecondDialogClickListener(fragment);
  }

  private static DialogInterface.OnClickListener createInternal(WalletPwdFragment fragment) {
    return new WalletPwdSecondDialogClickListener(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The which value is passed through as received, so the fragment's helper decides what each
    // button does.
    WalletPwdFragment.invokeFinishWithResultAlt(fragment, dialog, which);
  }
}

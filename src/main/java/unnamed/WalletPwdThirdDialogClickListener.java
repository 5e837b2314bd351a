/*
 * Dialog button listener that sends each click, with the dialog and button id, to
 * WalletPwdFragment.invokeDismissAndRestoreInputAlt for the bound fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.wallet.WalletPwdFragment;

public final class WalletPwdThirdDialogClickListener implements DialogInterface.OnClickListener {
  private final WalletPwdFragment fragment;

  private WalletPwdThirdDialogClickListener(WalletPwdFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(WalletPwdFragment fragment) {
    return new WalletPwdThirdDialogClickListener(fragment);
  }

  private static DialogInterface.OnClickListener createInternal(WalletPwdFragment fragment) {
    return new WalletPwdThirdDialogClickListener(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Both the dialog and which are passed on as given, and no button is filtered out before the
    // call.
    WalletPwdFragment.invokeDismissAndRestoreInputAlt(fragment, dialog, which);
  }
}

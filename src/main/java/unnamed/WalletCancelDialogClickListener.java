/*
 * Dialog button listener that passes the dialog and the pressed button index to WalletFragment's
 * static dismissDialog. getInstance always returns the same shared object, and the private
 * constructor stops other instances from being made.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.wallet.WalletFragment;

public final class WalletCancelDialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Holds no state, so a single shared instance serves every dialog that uses it.
   */
  private static final WalletCancelDialogClickListener INSTANCE = new WalletCancelDialogClickListener();

  private WalletCancelDialogClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Both arguments come straight from the dialog that fired, so one instance can serve many
    // dialogs.
    WalletFragment.dismissDialog(dialog, which);
  }
}

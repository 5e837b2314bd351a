/*
 * Binds a WalletFragment to a dialog's dismissal. Each dismissal calls the static
 * onDismissRefreshFor with that fragment and the dialog, so the refresh logic stays in the
 * fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Runs when the dialog is dismissed by any route, so the refresh happens whichever button or back
 * press closed it.
 */
public final class WalletRefreshDismissListener implements DialogInterface.OnDismissListener {
  private final WalletFragment fragment;

  private WalletRefreshDismissListener(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnDismissListener create(WalletFragment fragment) {
    return new WalletRefreshDismissListener(fragment);
  }

  private static DialogInterface.OnDismissListener createInternal(WalletFragment fragment) {
    return new WalletRefreshDismissListener(fragment);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Fires once for each dismissal that the dialog reports.
    WalletFragment.onDismissRefreshFor(fragment, dialog);
  }
}

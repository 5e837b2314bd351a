/*
 * View click listener that hands the captured fragment, the captured dialog and the clicked view
 * to WalletFragment.dismissAndCheckPriceFor.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Holds both fragment and dialog because the handler dismisses this dialog and then checks the
 * price on that fragment, so both must stay paired.
 */
public final class WalletChargeConfirmClickListener implements View.OnClickListener {
  private final WalletFragment fragment;

  private final Dialog dialog;

  private WalletChargeConfirmClickListener(WalletFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  /**
   * Fragment and dialog are fixed at creation, so each dialog that is shown needs its own listener
   * made with it. Passing a different dialog would dismiss that one instead.
   */
  public static View.OnClickListener create(WalletFragment fragment, Dialog dialog) {
    return new WalletChargeConfirmClickListener(fragment, dialog);
  }

  private static View.OnClickListener createInternal(WalletFragment fragment, Dialog dialog) {
    return new WalletChargeConfirmClickListener(fragment, dialog);
  }

  @Override
  public void onClick(View v) {
    WalletFragment.dismissAndCheckPriceFor(fragment, dialog, v);
  }
}

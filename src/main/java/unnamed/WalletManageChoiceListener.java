/*
 * Binds a WalletFragment to a dialog's item clicks and hands the dialog and the chosen index to
 * the fragment's static onManageChoice, where all the choice logic lives.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Dialog button listener whose `which` index selects a manage option; reordering the dialog items
 * changes which option runs.
 */
public final class WalletManageChoiceListener implements DialogInterface.OnClickListener {
  private final WalletFragment fragment;

  private WalletManageChoiceListener(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(WalletFragment fragment) {
    return new WalletManageChoiceListener(fragment);
  }

  private static DialogInterface.OnClickListener createInternal(WalletFragment fragment) {
    return new WalletManageChoiceListener(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // No range check happens here; which is forwarded exactly as the dialog reported it.
    WalletFragment.onManageChoice(fragment, dialog, which);
  }
}

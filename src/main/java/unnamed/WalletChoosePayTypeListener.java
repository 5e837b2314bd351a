/*
 * Forwards a selection made in a pay-type dialog to WalletFragment.onPayTypeChoiceFor, along with
 * the captured fragment and the dialog that was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Dialog button listener; the `which` index is passed through unchanged, so the order of pay type
 * items fixes its meaning.
 */
public final class WalletChoosePayTypeListener implements DialogInterface.OnClickListener {
  private final WalletFragment fragment;

  private WalletChoosePayTypeListener(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(WalletFragment fragment) {
    return new WalletChoosePayTypeListener(fragment);
  }

  private static DialogInterface.OnClickListener createInternal(WalletFragment fragment) {
    return new WalletChoosePayTypeListener(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog argument is the one that fired, not one captured earlier, so a single listener
    // can serve a dialog that is rebuilt each time.
    WalletFragment.onPayTypeChoiceFor(fragment, dialog, which);
  }
}

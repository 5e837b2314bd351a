/*
 * Forwards a view click, together with the dialog captured at creation, to WalletFragment's static
 * dismissDialogView.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Click listener bound to a single dialog rather than a fragment, so one instance must not be
 * shared across dialogs.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
  private final Dialog dialog;

  private DialogDismissClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Builds a new listener on each call, so each dialog gets its own captured reference.
   */
  public static View.OnClickListener create(Dialog dialog) {
    return new DialogDismissClickListener(dialog);
  }

  private static View.OnClickListener createInternal(Dialog dialog) {
    return new DialogDismissClickListener(dialog);
  }

  @Override
  public void onClick(View v) {
    WalletFragment.dismissDialogView(dialog, v);
  }
}

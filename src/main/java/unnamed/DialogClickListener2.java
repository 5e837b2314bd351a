package unnamed;

import android.app.Dialog;
import android.view.View;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Click listener bound to a single dialog rather than a fragment, so one instance must not be
 * shared across dialogs.
 */
public final class DialogClickListener2 implements View.OnClickListener {
  private final Dialog dialog;

  private DialogClickListener2(Dialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(Dialog dialog) {
    return new DialogClickListener2(dialog);
  }

  private static View.OnClickListener createInternal(Dialog dialog) {
    return new DialogClickListener2(dialog);
  }

  @Override
  public void onClick(View v) {
    WalletFragment.dismissDialogView(dialog, v);
  }
}

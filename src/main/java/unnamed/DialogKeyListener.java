/*
 * Passes key events from a view, together with the dialog captured at creation, to a static
 * WalletFragment handler.
 */
package unnamed;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.quanofen.main.fragment.wallet.WalletFragment;

public final class DialogKeyListener implements View.OnKeyListener {
  private final Dialog dialog;

  private DialogKeyListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnKeyListener create(Dialog dialog) {
    return new DialogKeyListener(dialog);
  }

  private static View.OnKeyListener createInternal(Dialog dialog) {
    return new DialogKeyListener(dialog);
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Whatever that handler returns decides whether the event is consumed.
    return WalletFragment.onDialogKey(dialog, v, keyCode, event);
  }
}

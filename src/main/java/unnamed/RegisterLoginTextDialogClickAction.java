/*
 * Builds a dialog click listener that carries a fragment and a string, both fixed at creation. On
 * each click it forwards them, together with the clicked dialog and the button index, to the
 * fragment's static handleInviteConfirmed.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.register.RegisterLoginInfoFragment;

public final class RegisterLoginTextDialogClickAction implements DialogInterface.OnClickListener {
  private final RegisterLoginInfoFragment fragment;

  /**
   * Fixed in create, so each click on this listener passes the same value; a different string
   * needs a new listener.
   */
  private final String text;

  private RegisterLoginTextDialogClickAction(RegisterLoginInfoFragment fragment, String text) {
    this.fragment = fragment;
    this.text = text;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    RegisterLoginInfoFragment.handleInviteConfirmed(fragment, text, dialog, which);
  }

  public static DialogInterface.OnClickListener create(RegisterLoginInfoFragment fragment, String text) {
    return new RegisterLoginTextDialogClickAction(fragment, text);
  }

  private static DialogInterface.OnClickListener newInstance(RegisterLoginInfoFragment fragment, String text) {
    return new RegisterLoginTextDialogClickAction(fragment, text);
  }
}

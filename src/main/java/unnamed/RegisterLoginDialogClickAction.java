/*
 * Supplies one shared dialog click listener that forwards each click, with its button index, to a
 * static handler on RegisterLoginInfoFragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.register.RegisterLoginInfoFragment;

public final class RegisterLoginDialogClickAction implements DialogInterface.OnClickListener {
  /**
   * The listener holds no state, so one instance serves every dialog and getInstance returns it.
   */
  private static final RegisterLoginDialogClickAction INSTANCE = new RegisterLoginDialogClickAction();

  private RegisterLoginDialogClickAction() {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    RegisterLoginInfoFragment.dismissDialogAlt(dialog, which);
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }
}

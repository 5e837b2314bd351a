/*
 * Routes a dialog's dismissal back to a given RegisterLoginInfoFragment by passing both of them to
 * the fragment's static onDialogDismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.register.RegisterLoginInfoFragment;

public final class RegisterLoginDismissAction implements DialogInterface.OnDismissListener {
  /**
   * Captured at creation so the static handler knows which fragment the dismissed dialog belongs
   * to; the dialog keeps this fragment reachable for as long as it holds the listener.
   */
  private final RegisterLoginInfoFragment fragment;

  private RegisterLoginDismissAction(RegisterLoginInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    RegisterLoginInfoFragment.onDialogDismissed(fragment, dialog);
  }

  public static DialogInterface.OnDismissListener create(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginDismissAction(fragment);
  }

  private static DialogInterface.OnDismissListener newInstance(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginDismissAction(fragment);
  }
}

/*
 * Connects a dialog's dismiss event to BaseFragment.handleBackPressDialog for the fragment
 * captured by create. Android calls OnDismissListener however the dialog closes, so the handler
 * runs on every dismissal.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.base.BaseFragment;

public final class BaseFragmentDismissListener implements DialogInterface.OnDismissListener {
  private final BaseFragment fragment;

  private BaseFragmentDismissListener(BaseFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnDismissListener create(BaseFragment fragment) {
    return new BaseFragmentDismissListener(fragment);
  }

  private static DialogInterface.OnDismissListener newInstance(BaseFragment fragment) {
    return new BaseFragmentDismissListener(fragment);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Only the fragment and dialog are passed on, because dismiss events carry no button id.
    BaseFragment.handleBackPressDialog(fragment, dialog);
  }
}

/*
 * Routes dialog button clicks to BaseFragment.handleFinishDialog for the fragment captured by
 * create. One listener exists per fragment because the handler is static and needs the fragment
 * passed in explicitly.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.base.BaseFragment;

public final class BaseFragmentDialogClickListener implements DialogInterface.OnClickListener {
  private final BaseFragment fragment;

  private BaseFragmentDialogClickListener(BaseFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(BaseFragment fragment) {
    return new BaseFragmentDialogClickListener(fragment);
  }

  private static DialogInterface.OnClickListener newInstance(BaseFragment fragment) {
    return new BaseFragmentDialogClickListener(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog and button id are passed through unchanged after the fragment.
    BaseFragment.handleFinishDialog(fragment, dialog, which);
  }
}

/*
 * Forwards dialog button clicks to BaseFragment.dismissDialogListener with the dialog and button
 * id. It captures nothing, so getInstance returns one shared instance usable by any dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.base.BaseFragment;

public final class BaseFragmentNegativeClickListener implements DialogInterface.OnClickListener {
  private static final BaseFragmentNegativeClickListener INSTANCE = new BaseFragmentNegativeClickListener();

  private BaseFragmentNegativeClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseFragment.dismissDialogListener(dialog, which);
  }
}

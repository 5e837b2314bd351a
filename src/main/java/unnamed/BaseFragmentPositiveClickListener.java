/*
 * Forwards dialog button clicks to BaseFragment.dismissDialogQuietly with the dialog and button
 * id. It captures nothing, so getInstance returns one shared instance usable by any dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.base.BaseFragment;

public final class BaseFragmentPositiveClickListener implements DialogInterface.OnClickListener {
  private static final BaseFragmentPositiveClickListener INSTANCE = new BaseFragmentPositiveClickListener();

  private BaseFragmentPositiveClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseFragment.dismissDialogQuietly(dialog, which);
  }
}

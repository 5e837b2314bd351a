/*
 * Provides one shared dialog button listener that passes the dialog and button index to the mark
 * fragment's static dismiss method.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

public final class MarkFragmentDialogDismissListener implements DialogInterface.OnClickListener {

  /**
   * Created once when the class loads; the class has no instance fields, so all dialogs can share
   * this object.
   */
  private static final MarkFragmentDialogDismissListener INSTANCE = new MarkFragmentDialogDismissListener();

  private MarkFragmentDialogDismissListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ActivityMemberMarkFragment.dismissDialogNow(dialog, which);
  }
}

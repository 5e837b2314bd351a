/*
 * Offers one shared dialog button listener with no state, which forwards the dialog and the
 * pressed-button index to the static ManagePeopleFragment.dismissDialogNow.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.business.ManagePeopleFragment;

public final class PeopleDialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Created once when the class loads.
   */
  private static final PeopleDialogClickListener INSTANCE = new PeopleDialogClickListener();

  private PeopleDialogClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ManagePeopleFragment.dismissDialogNow(dialog, which);
  }
}

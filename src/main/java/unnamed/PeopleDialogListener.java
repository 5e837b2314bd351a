/*
 * Forwards dialog button presses to onPeopleTypeChosen on the ManagePeopleFragment captured at
 * creation, passing both the dialog and the which index.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.business.ManagePeopleFragment;

public final class PeopleDialogListener implements DialogInterface.OnClickListener {
  private final ManagePeopleFragment instance;

  private PeopleDialogListener(ManagePeopleFragment instance) {
    this.instance = instance;
  }

  public static DialogInterface.OnClickListener create(ManagePeopleFragment instance) {
    return createInternal(instance);
  }

  private static DialogInterface.OnClickListener createInternal(ManagePeopleFragment instance) {
    return new PeopleDialogListener(instance);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Under DialogInterface conventions, which is a button constant, or the item index in a list
    // dialog.
    instance.onPeopleTypeChosen(dialog, which);
  }
}

/*
 * Builds a dialog button listener that remembers a position chosen before the dialog opened and,
 * on click, hands it with the dialog to the captured ManagePeopleFragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.business.ManagePeopleFragment;

public final class PeopleDialogPositionListener implements DialogInterface.OnClickListener {
  private final ManagePeopleFragment instance;

  /**
   * Captured at creation, so the value reflects the moment the dialog was set up, not the list
   * state when the button is pressed.
   */
  private final int position;

  private PeopleDialogPositionListener(ManagePeopleFragment instance, int position) {
    this.instance = instance;
    this.position = position;
  }

  public static DialogInterface.OnClickListener create(ManagePeopleFragment instance, int position) {
    return createInternal(instance, position);
  }

  private static DialogInterface.OnClickListener createInternal(ManagePeopleFragment instance, int position) {
    return new PeopleDialogPositionListener(instance, position);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Passes the position, the dialog and the button index to the fragment's add handler.
    instance.confirmAdd(position, dialog, which);
  }
}

/*
 * Creates a dialog button listener tied to one id, so the confirm handler on
 * ManagePeopleFragment.EmployeeAdapter knows which record the dialog was opened for.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.business.ManagePeopleFragment;

public final class PeopleItemDialogListener implements DialogInterface.OnClickListener {
  private final ManagePeopleFragment.EmployeeAdapter instance;

  /**
   * A primitive long, so unlike the boxed Long in PeopleItemLongClickListener it cannot be null.
   */
  private final long id;

  private PeopleItemDialogListener(ManagePeopleFragment.EmployeeAdapter instance, long id) {
    this.instance = instance;
    this.id = id;
  }

  public static DialogInterface.OnClickListener create(ManagePeopleFragment.EmployeeAdapter instance, long id) {
    return createInternal(instance, id);
  }

  private static DialogInterface.OnClickListener createInternal(ManagePeopleFragment.EmployeeAdapter instance, long id) {
    return new PeopleItemDialogListener(instance, id);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Passes the id, the dialog and the button index to the adapter's delete handler.
    instance.confirmDelete(id, dialog, which);
  }
}

/*
 * Supplies one shared dialog button listener with no state; every press passes the dialog and the
 * button index to the static BusinessReportFragment.dismissDialogNow.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.business.BusinessReportFragment;

public final class ReportDialogClickListener implements DialogInterface.OnClickListener {
  private static final ReportDialogClickListener INSTANCE = new ReportDialogClickListener();

  private ReportDialogClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BusinessReportFragment.dismissDialogNow(dialog, which);
  }
}

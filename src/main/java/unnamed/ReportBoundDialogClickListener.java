/*
 * Forwards dialog button presses to dismissAndDownload on the BusinessReportFragment captured at
 * creation, with the dialog and the which index.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.business.BusinessReportFragment;

public final class ReportBoundDialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Unlike the shared instance in ReportDialogClickListener, each listener here keeps its own
   * fragment, because the target is an instance method.
   */
  private final BusinessReportFragment instance;

  private ReportBoundDialogClickListener(BusinessReportFragment instance) {
    this.instance = instance;
  }

  public static DialogInterface.OnClickListener create(BusinessReportFragment instance) {
    return createInternal(instance);
  }

  private static DialogInterface.OnClickListener createInternal(BusinessReportFragment instance) {
    return new ReportBoundDialogClickListener(instance);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    instance.dismissAndDownload(dialog, which);
  }
}

/*
 * Lets an RxJava Action1 pass each emitted value to showDownloadDone on the BusinessReportFragment
 * captured at creation.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessReportFragment;

import rx.functions.Action1;

public final class ReportTextAction implements Action1 {
  private final BusinessReportFragment instance;

  private ReportTextAction(BusinessReportFragment instance) {
    this.instance = instance;
  }

  public static Action1 create(BusinessReportFragment instance) {
    return createInternal(instance);
  }

  private static Action1 createInternal(BusinessReportFragment instance) {
    return new ReportTextAction(instance);
  }

  @Override
  public void call(Object value) {
    // Casts to String like ReportStringAction, but targets a different fragment method.
    instance.showDownloadDone((String) value);
  }
}

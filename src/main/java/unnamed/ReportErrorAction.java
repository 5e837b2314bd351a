/*
 * Lets an RxJava Action1 pass each value to showErrorToast on the BusinessReportFragment captured
 * at creation.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessReportFragment;

import rx.functions.Action1;

public final class ReportErrorAction implements Action1 {
  private final BusinessReportFragment instance;

  private ReportErrorAction(BusinessReportFragment instance) {
    this.instance = instance;
  }

  public static Action1 create(BusinessReportFragment instance) {
    return createInternal(instance);
  }

  private static Action1 createInternal(BusinessReportFragment instance) {
    return new ReportErrorAction(instance);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Throwable fails the cast here with ClassCastException.
    instance.showErrorToast((Throwable) value);
  }
}

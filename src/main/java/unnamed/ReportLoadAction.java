/*
 * Wraps a BusinessReportFragment as an RxJava Action0 that calls its loadReport method whenever
 * the action runs.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessReportFragment;

import rx.functions.Action0;

public final class ReportLoadAction implements Action0 {
  private final BusinessReportFragment instance;

  private ReportLoadAction(BusinessReportFragment instance) {
    this.instance = instance;
  }

  public static Action0 create(BusinessReportFragment instance) {
    return createInternal(instance);
  }

  private static Action0 createInternal(BusinessReportFragment instance) {
    return new ReportLoadAction(instance);
  }

  @Override
  public void call() {
    // Takes no arguments; each call triggers loadReport again on the same fragment.
    instance.loadReport();
  }
}

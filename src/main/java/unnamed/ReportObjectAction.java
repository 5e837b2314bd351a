/*
 * Lets an RxJava Action1 hand each emitted value to onReportLoaded on the BusinessReportFragment
 * captured at creation.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessReportFragment;

import rx.functions.Action1;

public final class ReportObjectAction implements Action1 {
  private final BusinessReportFragment instance;

  private ReportObjectAction(BusinessReportFragment instance) {
    this.instance = instance;
  }

  public static Action1 create(BusinessReportFragment instance) {
    return createInternal(instance);
  }

  private static Action1 createInternal(BusinessReportFragment instance) {
    return new ReportObjectAction(instance);
  }

  @Override
  public void call(Object value) {
    // There is no cast here, so the value reaches the fragment as a plain Object.
    instance.onReportLoaded(value);
  }
}

/*
 * Lets an RxJava Action1 pass each emitted value to loadHtml on the BusinessReportFragment
 * captured at creation.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessReportFragment;

import rx.functions.Action1;

public final class ReportStringAction implements Action1 {
  private final BusinessReportFragment instance;

  private ReportStringAction(BusinessReportFragment instance) {
    this.instance = instance;
  }

  public static Action1 create(BusinessReportFragment instance) {
    return createInternal(instance);
  }

  private static Action1 createInternal(BusinessReportFragment instance) {
    return new ReportStringAction(instance);
  }

  @Override
  public void call(Object value) {
    // The value must be a String or null; other types throw ClassCastException.
    instance.loadHtml((String) value);
  }
}

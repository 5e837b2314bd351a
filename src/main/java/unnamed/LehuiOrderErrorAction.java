/*
 * Lets an RxJava Action1 pass each received value to the error-toast method of the
 * OrderListLehuiFragment bound at creation.
 */
package unnamed;

import com.quanofen.main.fragment.business.OrderListLehuiFragment;

import rx.functions.Action1;

public final class LehuiOrderErrorAction implements Action1 {
  private final OrderListLehuiFragment instance;

  private LehuiOrderErrorAction(OrderListLehuiFragment instance) {
    this.instance = instance;
  }

  public static Action1 create(OrderListLehuiFragment instance) {
    return createInternal(instance);
  }

  private static Action1 createInternal(OrderListLehuiFragment instance) {
    return new LehuiOrderErrorAction(instance);
  }

  @Override
  public void call(Object value) {
    // The value must be a Throwable; other types throw ClassCastException.
    instance.showErrorToast((Throwable) value);
  }
}

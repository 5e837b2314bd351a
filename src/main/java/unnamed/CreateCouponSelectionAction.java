/*
 * Feeds each value from an RxJava stream to a static handler on BusinessCreateCouponFragment,
 * along with the fragment captured when the action was built.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessCreateCouponFragment;

import rx.functions.Action1;

public final class CreateCouponSelectionAction implements Action1 {
  private final BusinessCreateCouponFragment instance;

  private CreateCouponSelectionAction(BusinessCreateCouponFragment instance) {
    this.instance = instance;
  }

  public static Action1 create(BusinessCreateCouponFragment instance) {
    return createInternal(instance);
  }

  private static Action1 createInternal(BusinessCreateCouponFragment instance) {
    return new CreateCouponSelectionAction(instance);
  }

  @Override
  public void call(Object value) {
    // Expects a String array; any other type fails the cast with ClassCastException.
    BusinessCreateCouponFragment.onInputChanged(instance, (String[]) value);
  }
}

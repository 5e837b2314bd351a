/*
 * Rx Action1 that routes each emitted value unchanged to the static
 * BaseOrderDetailFragment.onHeader, paired with the fragment captured by of. Any type checking
 * happens inside onHeader, not here.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailHeaderAction implements Action1 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailHeaderAction(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailHeaderAction(fragment);
  }

  private static Action1 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailHeaderAction(fragment);
  }

  @Override
  public void call(Object value) {
    BaseOrderDetailFragment.onHeader(fragment, value);
  }
}

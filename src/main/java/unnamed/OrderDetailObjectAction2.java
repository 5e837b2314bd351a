/*
 * Rx Action1 that hands every emitted value, uncast, to the static BaseOrderDetailFragment.onValue
 * together with the fragment captured by of. That method is left to interpret the value's type.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailObjectAction2 implements Action1 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailObjectAction2(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailObjectAction2(fragment);
  }

  private static Action1 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailObjectAction2(fragment);
  }

  @Override
  public void call(Object value) {
    BaseOrderDetailFragment.onValue(fragment, value);
  }
}

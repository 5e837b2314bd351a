/*
 * Rx Action1 that forwards each emitted value uncast to the static BaseOrderDetailFragment.onSet,
 * together with the fragment captured when of built the action.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailSetAction implements Action1 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailSetAction(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailSetAction(fragment);
  }

  private static Action1 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailSetAction(fragment);
  }

  @Override
  public void call(Object value) {
    BaseOrderDetailFragment.onSet(fragment, value);
  }
}

/*
 * Rx Action1 that passes each emitted value uncast to the static BaseOrderDetailFragment.onUpdate,
 * paired with the fragment captured by of. onUpdate decides what type the value must be.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailUpdateAction implements Action1 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailUpdateAction(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailUpdateAction(fragment);
  }

  private static Action1 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailUpdateAction(fragment);
  }

  @Override
  public void call(Object value) {
    BaseOrderDetailFragment.onUpdate(fragment, value);
  }
}

package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

/**
 * Forwards each emitted value uncast to onRefreshDone for the bound fragment. That handler decides the
 * value's type.
 */
public final class OrderDetailRefreshAction implements Action1 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailRefreshAction(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailRefreshAction(fragment);
  }

  private static Action1 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailRefreshAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.onRefreshDone(value);
  }
}

package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

/**
 * Adapts an rx Action1 callback to BaseOrderDetailFragment.openPaySuccess, bound to one fragment.
 * Emitted values must be Long.
 */
public final class OrderDetailIdAction implements Action1 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailIdAction(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailIdAction(fragment);
  }

  private static Action1 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailIdAction(fragment);
  }

  @Override
  public void call(Object value) {
    // The cast throws ClassCastException if the stream emits anything other than a Long.
    fragment.openPaySuccess((Long) value);
  }
}

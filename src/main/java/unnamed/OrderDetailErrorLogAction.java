package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

/**
 * Shared stateless error callback. It passes the Throwable to the static ignoreError handler and
 * holds no fragment.
 */
public final class OrderDetailErrorLogAction implements Action1 {
  private static final OrderDetailErrorLogAction INSTANCE = new OrderDetailErrorLogAction();

  private OrderDetailErrorLogAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    // The cast assumes the value is a Throwable.
    BaseOrderDetailFragment.ignoreError((Throwable) value);
  }
}

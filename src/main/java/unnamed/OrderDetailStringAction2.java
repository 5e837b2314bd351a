package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance. It forwards String values to a static handler that does not
 * involve a fragment.
 */
public final class OrderDetailStringAction2 implements Action1 {
  private static final OrderDetailStringAction2 INSTANCE = new OrderDetailStringAction2();

  private OrderDetailStringAction2() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    // A non-String value throws here.
    BaseOrderDetailFragment.ignoreMessage((String) value);
  }
}

/*
 * Hands each String emitted by an Rx stream to the static BaseOrderDetailFragment.ignoreMessage,
 * through one shared Action1 that holds no state.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance. It forwards String values to a static handler that does not
 * involve a fragment.
 */
public final class OrderDetailIgnoreMessageAction implements Action1 {
  private static final OrderDetailIgnoreMessageAction INSTANCE = new OrderDetailIgnoreMessageAction();

  private OrderDetailIgnoreMessageAction() {
  }

  /**
   * Every call returns the same object, built when the class loads.
   */
  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    // A non-String value throws here.
    BaseOrderDetailFragment.ignoreMessage((String) value);
  }
}

/*
 * Passes each String from an Rx stream to the static handleMessage of the business-package
 * OrderSellDetailFragment through one shared Action1.
 */
package unnamed;

import com.quanofen.main.fragment.business.OrderSellDetailFragment;

import rx.functions.Action1;

/**
 * Stateless message callback, shared as a single instance.
 */
public final class OrderSellDetailMessageToastAction implements Action1 {
  private static final OrderSellDetailMessageToastAction INSTANCE = new OrderSellDetailMessageToastAction();

  private OrderSellDetailMessageToastAction() {
  }

  /**
   * Non-String values throw ClassCastException at the cast.
   */
  @Override
  public void call(Object message) {
    // The handler is static and gets no fragment, so it acts only on the message.
    OrderSellDetailFragment.handleMessage((java.lang.String) message);
  }

  /**
   * Always returns the instance created when the class loads.
   */
  public static Action1 get() {
    return INSTANCE;
  }
}

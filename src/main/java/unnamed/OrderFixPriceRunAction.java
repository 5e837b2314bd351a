/*
 * Argument-free Action0 that calls the price fragment's static onExit with the captured fragment
 * each time it runs. It suits RxJava hooks that carry no value.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderFixPriceFragment;

import rx.functions.Action0;

public final class OrderFixPriceRunAction implements Action0 {
  private final OrderFixPriceFragment fragment;

  private OrderFixPriceRunAction(OrderFixPriceFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(OrderFixPriceFragment fragment) {
    return new OrderFixPriceRunAction(fragment);
  }

  private static Action0 createInternal(OrderFixPriceFragment fragment) {
    return new OrderFixPriceRunAction(fragment);
  }

  @Override
  public void call() {
    OrderFixPriceFragment.onExit(fragment);
  }
}

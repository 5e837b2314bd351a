/*
 * Error callback for the price fragment: the emitted value is cast to Throwable and passed, with
 * the captured fragment, to the static onErrorChanged. This fits the Throwable that an RxJava
 * onError slot delivers.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderFixPriceFragment;

import rx.functions.Action1;

public final class OrderFixPriceErrorAction implements Action1 {
  private final OrderFixPriceFragment fragment;

  private OrderFixPriceErrorAction(OrderFixPriceFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderFixPriceFragment fragment) {
    return new OrderFixPriceErrorAction(fragment);
  }

  private static Action1 createInternal(OrderFixPriceFragment fragment) {
    return new OrderFixPriceErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    OrderFixPriceFragment.onErrorChanged(fragment, (Throwable) value);
  }
}

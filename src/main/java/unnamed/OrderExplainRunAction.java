/*
 * Argument-free Action0 that calls the explain fragment's showStatusPage each time it runs. It
 * suits RxJava hooks that signal an event without carrying a value.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderExplainFragment;

import rx.functions.Action0;

public final class OrderExplainRunAction implements Action0 {
  private final OrderExplainFragment fragment;

  private OrderExplainRunAction(OrderExplainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(OrderExplainFragment fragment) {
    return new OrderExplainRunAction(fragment);
  }

  private static Action0 createInternal(OrderExplainFragment fragment) {
    return new OrderExplainRunAction(fragment);
  }

  @Override
  public void call() {
    fragment.showStatusPage();
  }
}

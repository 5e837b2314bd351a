package unnamed;

import com.quanofen.main.fragment.business.OrderListLehuiFragment;

import rx.functions.Action0;

/**
 * Rx callback that removes the list item at a position fixed when the callback is created, not the
 * position current when it runs.
 */
public final class OrderListLehuiIntCallback implements Action0 {
  private final OrderListLehuiFragment fragment;
  private final int position;

  private OrderListLehuiIntCallback(OrderListLehuiFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void call() {
    // The fragment's helper does the work; this class only carries the fragment and position.
    fragment.removeItemAt(position);
  }

  public static Action0 create(OrderListLehuiFragment fragment, int position) {
    return new OrderListLehuiIntCallback(fragment, position);
  }
}

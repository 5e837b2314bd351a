/*
 * Feeds String values from an Rx stream into one order-detail fragment's title: create binds the
 * fragment, and call casts each value and passes it to setTitleText.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderDetailFragment;

import rx.functions.Action1;

/**
 * Forwards each emitted String to the fragment's title handler; a non-String value throws
 * ClassCastException.
 */
public final class OrderDetailSetTitleAction implements Action1 {
  private final OrderDetailFragment fragment;

  private OrderDetailSetTitleAction(OrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * A null fragment is stored as is and only fails, with NullPointerException, when call runs.
   */
  public static Action1 create(OrderDetailFragment fragment) {
    return new OrderDetailSetTitleAction(fragment);
  }

  private static Action1 createInternal(OrderDetailFragment fragment) {
    return new OrderDetailSetTitleAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.setTitleText((String) value);
  }
}

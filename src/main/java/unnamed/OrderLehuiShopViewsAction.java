/*
 * Sends each value from an Rx stream to updateShopViews on the OrderLehuiFragment bound by create,
 * without casting.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

/**
 * Passes the emitted value untyped to the shop-view updater, so any type reaches it.
 */
public final class OrderLehuiShopViewsAction implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiShopViewsAction(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new action that holds the given fragment until the subscription releases
   * it.
   */
  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiShopViewsAction(fragment);
  }

  private static Action1 createInternal(OrderLehuiFragment fragment) {
    return new OrderLehuiShopViewsAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.updateShopViews(value);
  }
}

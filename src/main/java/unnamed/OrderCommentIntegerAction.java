/*
 * Sets the star rating on the captured comment fragment from each Integer emitted by an Rx stream.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderCommentFragment;

import rx.functions.Action1;

public final class OrderCommentIntegerAction implements Action1 {
  private final OrderCommentFragment fragment;

  private OrderCommentIntegerAction(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderCommentFragment fragment) {
    return new OrderCommentIntegerAction(fragment);
  }

  private static Action1 newInstance(OrderCommentFragment fragment) {
    return new OrderCommentIntegerAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Only Integer or null passes the cast; other types throw ClassCastException.
    fragment.setRatingStars((Integer) o);
  }
}

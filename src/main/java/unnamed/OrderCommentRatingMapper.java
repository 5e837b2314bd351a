/*
 * Maps each emitted Float rating to the result of OrderCommentFragment.toStarCount through one
 * shared stateless instance.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderCommentFragment;

import rx.functions.Func1;

public final class OrderCommentRatingMapper implements Func1 {
  private static final OrderCommentRatingMapper INSTANCE = new OrderCommentRatingMapper();

  private OrderCommentRatingMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    // Inputs other than Float or null fail this cast.
    return OrderCommentFragment.toStarCount((Float) o);
  }
}

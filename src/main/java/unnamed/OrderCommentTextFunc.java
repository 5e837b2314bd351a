/*
 * Stateless Func1 that casts its input to CharSequence and returns whatever the comment fragment's
 * static asText produces.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderCommentFragment;

import rx.functions.Func1;

public final class OrderCommentTextFunc implements Func1 {
  /**
   * A single shared instance is enough because the function holds no state.
   */
  private static final OrderCommentTextFunc INSTANCE = new OrderCommentTextFunc();

  private OrderCommentTextFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return OrderCommentFragment.asText((CharSequence) value);
  }
}

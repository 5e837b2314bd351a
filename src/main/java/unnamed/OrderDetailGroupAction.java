/*
 * Rx Action1 that forwards every emission, without a cast, to the static
 * BaseOrderDetailFragment.onGroup along with the fragment given to of. A new action is created per
 * call to of.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailGroupAction implements Action1 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailGroupAction(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailGroupAction(fragment);
  }

  private static Action1 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailGroupAction(fragment);
  }

  @Override
  public void call(Object value) {
    BaseOrderDetailFragment.onGroup(fragment, value);
  }
}

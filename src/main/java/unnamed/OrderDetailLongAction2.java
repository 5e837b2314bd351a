/*
 * Rx Action1 that casts each emission to Long and passes it, with the fragment captured by of, to
 * the static BaseOrderDetailFragment.onLongAction. A value of any other type throws
 * ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailLongAction2 implements Action1 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailLongAction2(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailLongAction2(fragment);
  }

  private static Action1 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailLongAction2(fragment);
  }

  @Override
  public void call(Object value) {
    BaseOrderDetailFragment.onLongAction(fragment, (Long) value);
  }
}

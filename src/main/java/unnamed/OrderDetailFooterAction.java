/*
 * Rx Action1 that passes each emitted value uncast, together with the fragment captured by of, to
 * the static BaseOrderDetailFragment.onFooter. That method alone decides what type the value must
 * have and how it is used.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailFooterAction implements Action1 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailFooterAction(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailFooterAction(fragment);
  }

  private static Action1 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailFooterAction(fragment);
  }

  @Override
  public void call(Object value) {
    BaseOrderDetailFragment.onFooter(fragment, value);
  }
}

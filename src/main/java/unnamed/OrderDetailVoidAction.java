package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action0;

/**
 * Action0 with no argument, for completion or other signals; it only calls openWalletPay on the
 * captured fragment.
 */
public final class OrderDetailVoidAction implements Action0 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailVoidAction(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailVoidAction(fragment);
  }

  private static Action0 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailVoidAction(fragment);
  }

  @Override
  public void call() {
    fragment.openWalletPay();
  }
}

/*
 * Rx Action1 that sends each emission, without a cast, to the static
 * BaseOrderDetailFragment.onSync along with the fragment fixed by of. onSync decides the value's
 * type.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailSyncAction implements Action1 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailSyncAction(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailSyncAction(fragment);
  }

  private static Action1 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailSyncAction(fragment);
  }

  @Override
  public void call(Object value) {
    BaseOrderDetailFragment.onSync(fragment, value);
  }
}

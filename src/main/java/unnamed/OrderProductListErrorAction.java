/*
 * Rx Action1 for load errors: it casts each emission to Throwable and passes it, with the captured
 * fragment, to the static onErrorLoaded helper.
 */
package unnamed;

import com.quanofen.main.fragment.business.OrderProductListFragment;

import rx.functions.Action1;

public final class OrderProductListErrorAction implements Action1 {
  private final OrderProductListFragment fragment;

  private OrderProductListErrorAction(OrderProductListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object error) {
    // A null error passes the cast unchanged.
    OrderProductListFragment.onErrorLoaded(fragment, (java.lang.Throwable) error);
  }

  public static Action1 create(OrderProductListFragment fragment) {
    return new OrderProductListErrorAction(fragment);
  }
}

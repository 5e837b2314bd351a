/*
 * Rx Action1 tied to a single item holder; each emitted String is cast and passed to that holder's
 * bindLehuiName.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

import rx.functions.Action1;

public final class OrderItemHolderStringAction implements Action1 {
  private final BaseOrdersListFragment.OrderItemHolder holder;

  private OrderItemHolderStringAction(BaseOrdersListFragment.OrderItemHolder holder) {
    this.holder = holder;
  }

  @Override
  public void call(Object name) {
    // A non-String emission throws ClassCastException; null passes the cast unchanged.
    holder.bindLehuiName((java.lang.String) name);
  }

  public static Action1 create(BaseOrdersListFragment.OrderItemHolder holder) {
    return new OrderItemHolderStringAction(holder);
  }
}

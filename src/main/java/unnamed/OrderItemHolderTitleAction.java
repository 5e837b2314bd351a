/*
 * Rx Action1 tied to a single item holder; each emitted String is cast and bound as that holder's
 * title.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

import rx.functions.Action1;

public final class OrderItemHolderTitleAction implements Action1 {
  private final BaseOrdersListFragment.OrderItemHolder holder;

  private OrderItemHolderTitleAction(BaseOrdersListFragment.OrderItemHolder holder) {
    this.holder = holder;
  }

  @Override
  public void call(Object title) {
    // A non-String emission throws ClassCastException; null passes the cast.
    holder.bindTitle((java.lang.String) title);
  }

  public static Action1 create(BaseOrdersListFragment.OrderItemHolder holder) {
    return new OrderItemHolderTitleAction(holder);
  }
}

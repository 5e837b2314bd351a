/*
 * Rx Action1 bound to one adapter and one item holder at creation. Each emitted Long id goes, with
 * both, to the adapter's static invokeItemClick helper, so an instance only handles clicks for its
 * own holder.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

import rx.functions.Action1;

public final class BaseOrdersItemLongAction implements Action1 {
  private final BaseOrdersListFragment.OrderAdapter adapter;

  private final BaseOrdersListFragment.OrderItemHolder holder;

  private BaseOrdersItemLongAction(BaseOrdersListFragment.OrderAdapter adapter,
      BaseOrdersListFragment.OrderItemHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void call(Object id) {
    // An emission that is not a Long throws ClassCastException here.
    BaseOrdersListFragment.OrderAdapter.invokeItemClick(adapter, holder, (java.lang.Long) id);
  }

  public static Action1 create(BaseOrdersListFragment.OrderAdapter adapter,
      BaseOrdersListFragment.OrderItemHolder holder) {
    return new BaseOrdersItemLongAction(adapter, holder);
  }
}

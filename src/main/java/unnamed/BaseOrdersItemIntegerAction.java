/*
 * Rx Action1 bound to one adapter and one item holder at creation. Each emitted Integer goes, with
 * both, to the adapter's static invokeSpecialStyle helper, so an instance only ever acts on its
 * own holder.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

import rx.functions.Action1;

public final class BaseOrdersItemIntegerAction implements Action1 {
  private final BaseOrdersListFragment.OrderAdapter adapter;

  private final BaseOrdersListFragment.OrderItemHolder holder;

  private BaseOrdersItemIntegerAction(BaseOrdersListFragment.OrderAdapter adapter,
      BaseOrdersListFragment.OrderItemHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void call(Object style) {
    // An emission that is not an Integer throws ClassCastException here.
    BaseOrdersListFragment.OrderAdapter.invokeSpecialStyle(adapter, holder, (java.lang.Integer) style);
  }

  public static Action1 create(BaseOrdersListFragment.OrderAdapter adapter,
      BaseOrdersListFragment.OrderItemHolder holder) {
    return new BaseOrdersItemIntegerAction(adapter, holder);
  }
}

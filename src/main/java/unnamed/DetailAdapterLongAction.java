/*
 * Binds an adapter and an item id into an RxJava Action1. Each emitted value is handed to the
 * adapter's openDetail, uncast, along with that id.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action1;

public final class DetailAdapterLongAction implements Action1 {
  private final MoneyLogFragment.DetailAdapter adapter;

  /**
   * Stored at creation, so every emission opens the detail for this same id.
   */
  private final Long itemId;

  private DetailAdapterLongAction(MoneyLogFragment.DetailAdapter adapter, Long itemId) {
    this.adapter = adapter;
    this.itemId = itemId;
  }

  public static Action1 create(MoneyLogFragment.DetailAdapter adapter, Long itemId) {
    return new DetailAdapterLongAction(adapter, itemId);
  }

  private static Action1 newInstance(MoneyLogFragment.DetailAdapter adapter, Long itemId) {
    return new DetailAdapterLongAction(adapter, itemId);
  }

  @Override
  public void call(Object value) {
    adapter.openDetail(itemId, value);
  }
}

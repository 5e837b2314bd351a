/*
 * Pairs a money-log adapter with its header view holder as an RxJava Action1. Each emitted Integer
 * is passed to the adapter's bindReceivedCount for that header.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action1;

public final class DetailHeaderIntAction implements Action1 {
  private final MoneyLogFragment.DetailAdapter adapter;

  /**
   * Fixed at creation, so every emission binds into this same header holder.
   */
  private final MoneyLogFragment.DetailAdapter.HeaderViewHolder holder;

  private DetailHeaderIntAction(MoneyLogFragment.DetailAdapter adapter,
      MoneyLogFragment.DetailAdapter.HeaderViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  public static Action1 create(MoneyLogFragment.DetailAdapter adapter,
      MoneyLogFragment.DetailAdapter.HeaderViewHolder holder) {
    return new DetailHeaderIntAction(adapter, holder);
  }

  private static Action1 newInstance(MoneyLogFragment.DetailAdapter adapter,
      MoneyLogFragment.DetailAdapter.HeaderViewHolder holder) {
    return new DetailHeaderIntAction(adapter, holder);
  }

  @Override
  public void call(Object value) {
    // The cast throws ClassCastException if the source emits a non-Integer.
    adapter.bindReceivedCount(holder, (Integer) value);
  }
}

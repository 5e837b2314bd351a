/*
 * Pairs a detail adapter with one row view holder as an RxJava Action1. Each emitted Boolean is
 * passed to the adapter's updateLuckyBadge for that holder.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;

import rx.functions.Action1;

public final class DetailAdapterHolderBooleanAction implements Action1 {
  private final MoneyLogDetailFragment.DetailAdapter adapter;

  /**
   * Fixed at creation, so every emission targets this same holder object, whichever row it shows
   * when the value arrives.
   */
  private final MoneyLogDetailFragment.DetailAdapter.ViewHolder holder;

  private DetailAdapterHolderBooleanAction(MoneyLogDetailFragment.DetailAdapter adapter,
      MoneyLogDetailFragment.DetailAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  public static Action1 create(MoneyLogDetailFragment.DetailAdapter adapter,
      MoneyLogDetailFragment.DetailAdapter.ViewHolder holder) {
    return new DetailAdapterHolderBooleanAction(adapter, holder);
  }

  private static Action1 newInstance(MoneyLogDetailFragment.DetailAdapter adapter,
      MoneyLogDetailFragment.DetailAdapter.ViewHolder holder) {
    return new DetailAdapterHolderBooleanAction(adapter, holder);
  }

  @Override
  public void call(Object value) {
    // The cast throws ClassCastException if the source emits anything but a Boolean.
    adapter.updateLuckyBadge(holder, (Boolean) value);
  }
}

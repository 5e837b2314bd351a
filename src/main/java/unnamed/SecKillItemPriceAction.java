/*
 * Action1 that captures a DetailAdapter and a ViewHolder. Each emitted value is cast to Long and
 * passed with the holder to the adapter's bindEditEnabled.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action1;

public final class SecKillItemPriceAction implements Action1 {
  private final BaseSecKillListFragment.DetailAdapter adapter;

  /**
   * Bound at creation, so every emitted value updates this same holder.
   */
  private final BaseSecKillListFragment.DetailAdapter.ViewHolder holder;

  private SecKillItemPriceAction(BaseSecKillListFragment.DetailAdapter adapter, BaseSecKillListFragment.DetailAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  /**
   * Returns a new action per adapter and holder pair.
   */
  public static Action1 create(BaseSecKillListFragment.DetailAdapter adapter, BaseSecKillListFragment.DetailAdapter.ViewHolder holder) {
    return new SecKillItemPriceAction(adapter, holder);
  }

  private static Action1 newInstance(BaseSecKillListFragment.DetailAdapter adapter, BaseSecKillListFragment.DetailAdapter.ViewHolder holder) {
    return new SecKillItemPriceAction(adapter, holder);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Long throws ClassCastException, and null passes the cast.
    adapter.bindEditEnabled(holder, (Long) value);
  }
}

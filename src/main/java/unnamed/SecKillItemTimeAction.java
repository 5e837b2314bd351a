/*
 * Action1 that captures a DetailAdapter and a ViewHolder. Each emitted value is cast to Integer
 * and passed with the holder to the adapter's bindStatus.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action1;

public final class SecKillItemTimeAction implements Action1 {
  private final BaseSecKillListFragment.DetailAdapter adapter;

  /**
   * Fixed at construction, so every emission applies to this one holder.
   */
  private final BaseSecKillListFragment.DetailAdapter.ViewHolder holder;

  private SecKillItemTimeAction(BaseSecKillListFragment.DetailAdapter adapter, BaseSecKillListFragment.DetailAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  /**
   * Builds a new action for each adapter and holder pair given.
   */
  public static Action1 create(BaseSecKillListFragment.DetailAdapter adapter, BaseSecKillListFragment.DetailAdapter.ViewHolder holder) {
    return new SecKillItemTimeAction(adapter, holder);
  }

  private static Action1 newInstance(BaseSecKillListFragment.DetailAdapter adapter, BaseSecKillListFragment.DetailAdapter.ViewHolder holder) {
    return new SecKillItemTimeAction(adapter, holder);
  }

  @Override
  public void call(Object value) {
    // A non-Integer value throws ClassCastException, and null passes the cast unchanged to
    // bindStatus.
    adapter.bindStatus(holder, (Integer) value);
  }
}

/*
 * Action1 that captures a DetailAdapter and a Long at creation. Each emitted item goes to
 * openEditDetail together with that stored Long.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action1;

public final class SecKillItemValueAction implements Action1 {
  private final BaseSecKillListFragment.DetailAdapter adapter;

  /**
   * Distinct from the emitted item, which is named item in call. The stored Long is always the
   * first argument.
   */
  private final Long value;

  private SecKillItemValueAction(BaseSecKillListFragment.DetailAdapter adapter, Long value) {
    this.adapter = adapter;
    this.value = value;
  }

  public static Action1 create(BaseSecKillListFragment.DetailAdapter adapter, Long value) {
    return new SecKillItemValueAction(adapter, value);
  }

  private static Action1 newInstance(BaseSecKillListFragment.DetailAdapter adapter, Long value) {
    return new SecKillItemValueAction(adapter, value);
  }

  @Override
  public void call(Object item) {
    // The emitted item is passed without a cast as the second argument.
    adapter.openEditDetail(value, item);
  }
}

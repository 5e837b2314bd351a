/*
 * Action1 bound to a BaseSecKillListFragment.DetailAdapter. It passes each emitted value, without
 * a cast, to the adapter's showLockDialog.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action1;

public final class SecKillItemAdapterAction implements Action1 {
  private final BaseSecKillListFragment.DetailAdapter adapter;

  private SecKillItemAdapterAction(BaseSecKillListFragment.DetailAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Each call returns a new action for the given adapter.
   */
  public static Action1 create(BaseSecKillListFragment.DetailAdapter adapter) {
    return new SecKillItemAdapterAction(adapter);
  }

  private static Action1 newInstance(BaseSecKillListFragment.DetailAdapter adapter) {
    return new SecKillItemAdapterAction(adapter);
  }

  @Override
  public void call(Object value) {
    // No cast is done here, so any type reaches the adapter and the adapter's own parameter type
    // decides what is accepted.
    adapter.showLockDialog(value);
  }
}

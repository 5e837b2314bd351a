/*
 * Action1 that captures a DetailAdapter and one of its ViewHolders. Each emitted value is cast to
 * SecKillEntity and passed with that holder to the adapter's bindItemClick.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;
import com.quanofen.model.entity.seckill.SecKillEntity;

import rx.functions.Action1;

public final class SecKillItemEntityAction implements Action1 {
  private final BaseSecKillListFragment.DetailAdapter adapter;

  /**
   * The holder is fixed when the action is created, so every emission is applied to this holder
   * for as long as the action stays subscribed.
   */
  private final BaseSecKillListFragment.DetailAdapter.ViewHolder holder;

  private SecKillItemEntityAction(BaseSecKillListFragment.DetailAdapter adapter, BaseSecKillListFragment.DetailAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  /**
   * Builds a new action for each adapter and holder pair.
   */
  public static Action1 create(BaseSecKillListFragment.DetailAdapter adapter, BaseSecKillListFragment.DetailAdapter.ViewHolder holder) {
    return new SecKillItemEntityAction(adapter, holder);
  }

  private static Action1 newInstance(BaseSecKillListFragment.DetailAdapter adapter, BaseSecKillListFragment.DetailAdapter.ViewHolder holder) {
    return new SecKillItemEntityAction(adapter, holder);
  }

  @Override
  public void call(Object value) {
    // A non-SecKillEntity value throws ClassCastException.
    adapter.bindItemClick(holder, (SecKillEntity) value);
  }
}

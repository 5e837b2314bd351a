/*
 * Action1 that holds only a ViewHolder. Each emitted value is cast to String and passed with that
 * holder to the static DetailAdapter.bindAvatar.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action1;

public final class SecKillItemTextAction implements Action1 {
  private final BaseSecKillListFragment.DetailAdapter.ViewHolder holder;

  private SecKillItemTextAction(BaseSecKillListFragment.DetailAdapter.ViewHolder holder) {
    this.holder = holder;
  }

  /**
   * One new action per call, tied to the given holder.
   */
  public static Action1 create(BaseSecKillListFragment.DetailAdapter.ViewHolder holder) {
    return new SecKillItemTextAction(holder);
  }

  private static Action1 newInstance(BaseSecKillListFragment.DetailAdapter.ViewHolder holder) {
    return new SecKillItemTextAction(holder);
  }

  @Override
  public void call(Object value) {
    // A non-String value throws ClassCastException, and null reaches bindAvatar as null.
    BaseSecKillListFragment.DetailAdapter.bindAvatar(holder, (String) value);
  }
}
